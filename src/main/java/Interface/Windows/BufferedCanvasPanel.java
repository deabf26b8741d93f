package Interface.Windows;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class BufferedCanvasPanel extends JPanel {

	private CrossPlotFrame	owner;

	BufferedCanvasPanel(final CrossPlotFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void paintComponent(final Graphics graphics) {
		final Graphics displayGraphics = graphics;
		final CrossPlotFrame chartPanel = owner;
		final int width = chartPanel.plotPanel.getWidth();
		final int height = chartPanel.plotPanel.getHeight();
		// The off-screen image is rebuilt only when absent or when the plot panel's size changed,
		// so repaints reuse it.
		if (chartPanel.buffer == null || width != chartPanel.buffer.getWidth()
				|| height != chartPanel.buffer.getHeight()) {
			chartPanel.buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			chartPanel.bufferGraphics = (Graphics2D) chartPanel.buffer.getGraphics();
			chartPanel.bufferGraphics.setRenderingHint(	RenderingHints.KEY_ANTIALIASING,
														RenderingHints.VALUE_ANTIALIAS_ON);
		}
		// Paint the panel black
		chartPanel.bufferGraphics.setColor(Color.BLACK);
		// Clearing the whole buffer on every paint removes the points of the previous frame.
		chartPanel.bufferGraphics.fillRect(0, 0, width, height);
		// Draw the points
		chartPanel.bufferGraphics.setColor(Color.WHITE);
		chartPanel.drawCrossPlot(chartPanel.bufferGraphics, width, height);
		// The finished image is copied in one call, so the screen never shows a half-drawn plot.
		displayGraphics.drawImage(chartPanel.buffer, 0, 0, null);
	}
}
