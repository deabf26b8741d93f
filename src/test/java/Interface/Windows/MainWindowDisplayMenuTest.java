/*
 * Drives the Display menu of the main window that the shared fixture opens on its CSV, and checks
 * what each item changes in the plotter's fields, in the static number and date formats of
 * TimelinePainter, on the clipboard, or in the painted pixels. The formats are static and so
 * outlive a single test, which is why the @After step puts both back on every run. Pictures are
 * made by painting the plot into an off-screen image of the panel's size on the event thread.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import Interface.TimelinePainter;
import config.DataPoint;

/**
 * The Display menu of a real main window holding a CSV.
 */
public class MainWindowDisplayMenuTest extends Gui.CsvWindowTest {

	@After
	public void restoreFormats() throws Exception {
		// TimelinePainter.numberFormat and dateFormat are static, so a test that switches them
		// would otherwise carry the change into later tests in the same JVM.
		Gui.click(w, "Display", "Numerical notation", "Fixed small - 100.80");
		Gui.click(w, "Display", "Date time format", "Local");
	}

	/** Paints the plot as the panel does and returns the picture. */
	private BufferedImage paint() throws Exception {
		// TYPE_INT_RGB has no transparency, so getRGB returns fully opaque values that compare
		// directly with Color.getRGB().
		BufferedImage image = new BufferedImage(w.plotPanel.getWidth(), w.plotPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> w.paintPlot(image.createGraphics()));
		return image;
	}

	@Test
	public void resetViewShowsTheWholeDataset() throws Exception {
		// Moves the view away from the whole dataset so that the reset has something to undo; the
		// expected start of 0 and span of 100 are the bounds of the fixture data.
		w.plotter.startTime = 40;
		w.plotter.span = 3;
		w.plotter.scrollOffset = 0.5f;
		Gui.click(w, "Display", "Reset view");
		assertEquals(0, w.plotter.startTime, 1e-9);
		assertEquals(100, w.plotter.span, 1e-9);
		assertEquals(0f, w.plotter.scrollOffset, 0f);
	}

	@Test
	public void showLayoutEditorFoldsTheTree() throws Exception {
		// The item is a toggle, so the second click further down must bring the tree back.
		Gui.click(w, "Display", "Show layout editor");
		// the pending layout pass runs first, so the location read is the one shown
		Gui.edt(w::validate);
		assertFalse(w.treeScroll.isVisible());
		// folded to the left edge, inside the split pane's border
		assertEquals(w.splitPane.getInsets().left, w.splitPane.getDividerLocation());
		Gui.click(w, "Display", "Show layout editor");
		Gui.edt(w::validate);
		assertTrue(w.treeScroll.isVisible());
		assertEquals(200, w.splitPane.getDividerLocation());
	}

	@Test
	public void drawingItemsTakeEffectOnTheNextPaint() throws Exception {
		// Pixel (1,1) is background: black by default, white once Negative is on.
		assertEquals(Color.BLACK.getRGB(), paint().getRGB(1, 1));
		Gui.click(w, "Display", "Negative");
		assertEquals(Color.WHITE.getRGB(), paint().getRGB(1, 1));

		// Each click flips one flag, so the expected true, false, true show that the defaults were
		// the opposite; a paint runs before the checks because the settings are expected to reach
		// the plotter by the next paint.
		Gui.click(w, "Display", "Draw source");
		Gui.click(w, "Display", "Show cursor symbols");
		Gui.click(w, "Display", "Show sampling info.");
		paint();
		assertTrue(w.plotter.model.drawSource);
		assertFalse(w.plotter.showCursorSymbols);
		assertTrue(w.plotter.showSamplingInfo);

		String[] legends = { "hide", "Only title", "200px", "400px", "auto size" };
		// Each legend choice maps to a code: 0 hides, -2 shows only the title, 200 and 400 are
		// pixel widths, and -1 sizes automatically.
		int[] codes = { 0, -2, 200, 400, -1 };
		for (int i = 0; i < legends.length; i++) {
			Gui.click(w, "Display", "Symbol legend", legends[i]);
			paint();
			assertEquals(legends[i], codes[i], w.plotter.model.showSymbolLabel);
		}
	}

	@Test
	public void numericalNotationSetsTheNumberPattern() throws Exception {
		// Each case formats 100.80954: the extra-small fixed pattern rounds it to 101, the small
		// fixed one gives 100.810, and the large scientific one keeps six fraction digits,
		// 1.008095E2.
		String[][] cases = { { "Fixed xsmall - 100", "101" }, { "Fixed small - 100.80", "100.810" },
				{ "Fixed large - 100.80954", "100.809540" }, { "Scientific small - 1.008E2", "1.008E2" },
				{ "Scientific large - 1.0080954E2", "1.008095E2" } };
		for (String[] c : cases) {
			Gui.click(w, "Display", "Numerical notation", c[0]);
			assertEquals(c[0], c[1], TimelinePainter.numberFormat.format(100.80954));
		}
	}

	@Test
	public void dateTimeFormatSwitchesBetweenGmtAndLocal() throws Exception {
		Gui.click(w, "Display", "Date time format", "GMT");
		assertEquals(TimeZone.getTimeZone("GMT"), TimelinePainter.dateFormat.getTimeZone());
		Gui.click(w, "Display", "Date time format", "Local");
		// Local means the JVM's default zone.
		assertEquals(TimeZone.getDefault(), TimelinePainter.dateFormat.getTimeZone());
	}

	@Test
	public void followSignalKeepsTheNewestPointInView() throws Exception {
		w.plotter.span = 40;
		w.plotter.startTime = 0;
		// With following off, a point at 200, outside the 0 to 40 window, leaves the start where
		// it is.
		w.onDataUpdate("a", new DataPoint(200, 1f, -1, 1));
		assertEquals(0, w.plotter.startTime, 1e-9);

		Gui.click(w, "Display", "Follow signal");
		w.onDataUpdate("a", new DataPoint(300, 1f, -1, 1));
		// 270 is 300 minus 30, three quarters of the span of 40, which leaves the newest point
		// inside the window with 10 units to its right.
		assertEquals(270, w.plotter.startTime, 1e-9);
	}

	private static String clipboard() throws Exception {
		// Reads the system clipboard as text; getData throws if the clipboard holds no string
		// flavor.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void copyItemsPutTheCursorOnTheClipboard() throws Exception {
		// Marker 2.5 and cursor 72.5 give a time of 72.500 and a duration of 70 s, copied as
		// 70.000 or as 1 minute 10 seconds, with (+) because the cursor lies after the marker; the
		// expected date is that of 72 whole seconds.
		w.plotter.markerTime = 2.5;
		w.plotter.cursorTime = 72.5;
		Gui.click(w, "Display", "Copy cursor time to clipboard");
		assertEquals("72.500", clipboard());
		Gui.click(w, "Display", "Copy cursor date to clipboard");
		assertEquals(TimelinePainter.dateFormat.format(new Date(72000)), clipboard());
		Gui.click(w, "Display", "Copy cursor time duration to clipboard");
		assertEquals("70.000", clipboard());
		Gui.click(w, "Display", "Copy cursor date duration to clipboard");
		assertEquals("(+) 1m 10.000s", clipboard());
	}

	@Test
	public void savedViewsLoadBack() throws Exception {
		for (int i = 1; i <= 3; i++) {
			// Each slot gets values scaled by its number, so a load from the wrong slot would show
			// up.
			w.plotter.startTime = 10 * i;
			w.plotter.span = 5 * i;
			w.plotter.scrollOffset = 0.1f * i;
			w.plotter.totalHeight = i;
			Gui.click(w, "Display", "Save view", "#" + i);
		}
		// A start that no slot holds, so each load has to overwrite it.
		w.plotter.startTime = 99;
		for (int i = 1; i <= 3; i++) {
			Gui.click(w, "Display", "Load view", "#" + i);
			assertEquals(10 * i, w.plotter.startTime, 1e-9);
			assertEquals(5 * i, w.plotter.span, 1e-9);
			assertEquals(0.1f * i, w.plotter.scrollOffset, 1e-6);
			assertEquals(i, w.plotter.totalHeight, 1e-6);
		}
	}
}
