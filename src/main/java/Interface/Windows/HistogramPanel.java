/*
 * Repaints the histogram chart through a buffer image kept on the owning HistogramWindow. It
 * clears the buffer to black, sets white as the pen, asks the window to draw the selected
 * histograms, then copies the buffer onto the screen.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints through an off-screen image of the panel's size.
 */
final class HistogramPanel extends JPanel {
	private HistogramWindow window;

	HistogramPanel(HistogramWindow window) {
		this.window = window;
	}

	@Override
	public final void paintComponent(Graphics g) {
		int w = window.chartPanel.getWidth();
		int h = window.chartPanel.getHeight();
		// recreate the off-screen buffer when the panel size changes
		if (window.buffer == null || w != window.buffer.getWidth() || h != window.buffer.getHeight()) {
			window.buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			window.bufferGraphics = (Graphics2D) window.buffer.getGraphics();
			window.bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}

		// Clearing to black on every paint keeps bars from earlier paints from showing through.
		window.bufferGraphics.setColor(Color.BLACK);
		window.bufferGraphics.fillRect(0, 0, w, h);
		window.bufferGraphics.setColor(Color.WHITE);
		window.drawSelectedHistograms(window.bufferGraphics, w, h);
		g.drawImage(window.buffer, 0, 0, null);
	}
}
