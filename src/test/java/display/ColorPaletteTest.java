/*
 * Checks the palette's two lookups: a colour for an index in a list, with alpha applied, and a
 * blue-to-red ramp over a value with clamping.
 */
package display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;

import org.junit.Test;

public class ColorPaletteTest {

	@Test
	public void itemsOfAListGetDistinctColoursWithTheirAlpha() {
		Color a = ColorPalette.getColor(0, 3, 0.5f), b = ColorPalette.getColor(1, 3, 0.5f),
				c = ColorPalette.getColor(2, 3, 0.5f);
		assertNotEquals(a.getRGB(), b.getRGB());
		assertNotEquals(b.getRGB(), c.getRGB());
		assertNotEquals(a.getRGB(), c.getRGB());
		// An alpha of 0.5 becomes 127, because 0.5 × 255 = 127.5 is cut down to a whole number.
		assertEquals(127, a.getAlpha());
	}

	@Test
	public void unknownCountCyclesByIndex() {
		// A count of -1 gives the same colour as a count of 0, so both pick by index alone.
		assertEquals(ColorPalette.getColor(3, -1, 1f), ColorPalette.getColor(3, 0, 1f));
		assertNotEquals(ColorPalette.getColor(0, -1, 1f), ColorPalette.getColor(1, -1, 1f));
		assertEquals(255, ColorPalette.getColor(7, -1, 1f).getAlpha());
	}

	@Test
	public void rampRunsFromBlueToRedAndClampsOutside() {
		assertEquals(new Color(0, 0, 255, 255), ColorPalette.getColor(0f, 1f));
		assertEquals(new Color(255, 0, 0, 255), ColorPalette.getColor(1f, 1f));
		// A value above 1 clamps to the colour of 1.
		assertEquals(ColorPalette.getColor(1f, 1f), ColorPalette.getColor(3f, 1f));
	}

}
