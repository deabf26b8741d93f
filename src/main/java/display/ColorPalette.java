package display;

import java.awt.Color;

/**
 * Colours for series, layouts and markers. Alpha is 0..1 in the float forms and 0..255 in
 * withAlpha.
 */
public final class ColorPalette {

	// fixed cycle used when the number of items is unknown (n <= 0)
	private static final Color[] CYCLE = { Color.BLUE, Color.RED, new Color(0, 160, 0), Color.MAGENTA,
			new Color(255, 140, 0), Color.CYAN.darker(), new Color(128, 0, 128), Color.DARK_GRAY };

	/**
	 * Distinct colour for item i of n, hues spread evenly over the n items. With n <= 0 the
	 * colour comes from a fixed cycle keyed by i.
	 */
	public static Color getColor(int i, int n, float alpha) {
		Color c;
		if (n <= 0)
			c = CYCLE[Math.floorMod(i, CYCLE.length)];
		else
			c = Color.getHSBColor((float) i / n, 1f, 0.8f);
		return withAlpha(c, (int) (alpha * 255f));
	}

	/**
	 * Ramp over 0..1, from blue at 0 through green to red at 1. Values outside are clamped.
	 */
	public static Color getColor(float v, float alpha) {
		v = Math.max(0f, Math.min(1f, v));
		return withAlpha(Color.getHSBColor((1f - v) * 2f / 3f, 1f, 1f), (int) (alpha * 255f));
	}

	/**
	 * The same colour with another alpha (0..255).
	 */
	public static Color withAlpha(Color c, int alpha) {
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.max(0, Math.min(255, alpha)));
	}
}
