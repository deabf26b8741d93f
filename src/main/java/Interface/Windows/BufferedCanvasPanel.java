/*
 * Paints the cross plot through an off-screen image held on the owning CrossPlotFrame. Points are
 * drawn into that buffer, and the buffer is then copied to the screen in one drawImage call.
 */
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
		final int width = owner.plotPanel.getWidth();
		final int height = owner.plotPanel.getHeight();
		// The buffer takes its size from the owner's plotPanel, not from this panel, and is
		// rebuilt only when that size changes. The antialiasing hint is set again on each rebuild
		// because it belongs to the new Graphics2D.
		if (owner.buffer == null || width != owner.buffer.getWidth()
				|| height != owner.buffer.getHeight()) {
			owner.buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			owner.bufferGraphics = (Graphics2D) owner.buffer.getGraphics();
			owner.bufferGraphics.setRenderingHint(	RenderingHints.KEY_ANTIALIASING,
														RenderingHints.VALUE_ANTIALIAS_ON);
		}
		// Paint the panel black
		owner.bufferGraphics.setColor(Color.BLACK);
		owner.bufferGraphics.fillRect(0, 0, width, height);
		// Draw the points
		owner.bufferGraphics.setColor(Color.WHITE);
		owner.drawCrossPlot(owner.bufferGraphics, width, height);
		graphics.drawImage(owner.buffer, 0, 0, null);
	}
}
