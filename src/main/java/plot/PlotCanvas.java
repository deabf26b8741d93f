package plot;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The animated picture of the About box: a curve that scrolls one step per update.
 */
public final class PlotCanvas {

	/** Size in canvas pixels; paint multiplies it by the scale. Zero draws no curve. */
	private int width;
	private int height;
	private int step = 0;

	public PlotCanvas(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** One animation step. */
	public final void update() {
		step++;
	}

	/** Paints the whole canvas, each canvas pixel taking scaleX by scaleY screen pixels. */
	public final void paint(Graphics2D g, int scaleX, int scaleY) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, width * scaleX, height * scaleY);
		g.setColor(Color.GREEN);
		int lastY = 0;
		for (int x = 0; x < width; x++) {
			int y = (int) (height / 2 - Math.sin((x + step) / 10.0) * height / 3);
			if (x > 0)
				g.drawLine((x - 1) * scaleX, lastY * scaleY, x * scaleX, y * scaleY);
			lastY = y;
		}
	}
}
