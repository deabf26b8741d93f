/*
 * Checks data loaded through ImportFileThread, both from a path opened as on the command line and
 * from a thread run directly. A folder holding a .csv and a .evt becomes one view file, layouts
 * grouped by series name and a three-row symbol table. A 100000-point series is split into
 * sampling levels according to the Maximum sampling level menu, and the level in use is read back
 * from the plot's SVG text. The progress window's Stop / Close button and its checkbox decide
 * whether a load takes place and whether the window stays afterwards.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import app.svg.SvgGraphics;
import data.SamplingSettings;
import eventviewer.Layout;

public class ImportFileThreadTest extends Gui.WindowTest {
	@After
	public void restoreSamplingLevel() {
		// samplingLevel is static and the menu changes it, so it is set back to 12 after each test
		// to keep 20 or 0 from leaking into later tests.
		SamplingSettings.samplingLevel = 12;
	}

	@Test
	public void directoryOnTheCommandLineIsImportedIntoLayoutsAndTheSymbolTable() throws Exception {
		File dir = tmp.newFolder("runs");
		// Uses ';' separators; the evt file has door events at times 5 and 7.
		Files.write(new File(dir, "run1.csv").toPath(), "time;temp;door\n0;20;0\n10;21;1\n".getBytes());
		Files.write(new File(dir, "run2.evt").toPath(), "5 door\n7 door 0 4\n".getBytes());

		MainWindow w = Gui.open(dir);
		// The folder stays as a single view file, not one entry per file inside it.
		assertEquals(1, w.viewDocument.files.size());
		assertEquals(dir.getPath(), w.viewDocument.files.get(0).path);
		assertEquals(Gui.showing(ProgressBarWindow.class), null); // closed: no errors
		ArrayList<String> layouts = new ArrayList<String>();
		for (Layout l : w.viewDocument.layouts)
			layouts.add(l.title + "=" + l.predicates.get(0).matchedNames);
		// Sorted so that the expected string does not depend on the order of the layouts.
		layouts.sort(null);
		assertEquals("[door=[run1.door, run2.door], temp=[run1.temp]]", layouts.toString());
		// run1 spans times 0 to 10 and the evt times 5 and 7 fall inside it, so the plot starts at
		// 0 with a span of 10.
		assertEquals(0, w.plotter.startTime, 0);
		assertEquals(10, w.plotter.span, 0);

		Gui.click(w, "Tools", "Table of symbols");
		Gui.waitFor(() -> Gui.showing(SymbolTable.class) != null);
		JTable table = Gui.first(Gui.showing(SymbolTable.class), JTable.class);
		assertEquals(3, table.getRowCount());
		// run2.door sorts last of the three names; its two events at times 5 and 7 agree with the
		// expected 2 and 5.0.
		assertEquals("run2.door", table.getValueAt(2, 0));
		assertEquals(2, table.getValueAt(2, 1));
		assertEquals(5.0, table.getValueAt(2, 4));
	}

	/** The "Sampling:level/levels [drawn/points]" text of the first plot. */
	private static String sampling(MainWindow w) throws Exception {
		int width = w.plotPanel.getWidth(), height = w.plotPanel.getHeight();
		SvgGraphics svg = new SvgGraphics(width, height);
		// paintPlot takes the menu state, and its content is drawn again as text
		Gui.edt(() -> {
			w.paintPlot(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).getGraphics());
			w.plotter.paintContent(svg, width, height);
		});
		File out = File.createTempFile("plot", ".svg");
		svg.save(out);
		// Captures "level/levels [drawn/points]" and allows -1, e.g. "6/7 [...]" or "-1/-1
		// [100000/100000]".
		Matcher m = Pattern.compile("Sampling:(-?\\d+/-?\\d+ \\[\\d+/\\d+\\])").matcher(new String(Files.readAllBytes(out.toPath())));
		out.delete();
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	public void longSeriesZoomedOutIsDrawnFromACoarseLevelUnlessTheSamplingLevelIsZero() throws Exception {
		File csv = tmp.newFile("long.csv");
		StringBuilder text = new StringBuilder("time,s\n");
		// Times run from 0 to 99999 with values i % 97.
		for (int i = 0; i < 100000; i++)
			text.append(i).append(',').append(i % 97).append('\n');
		Files.write(csv.toPath(), text.toString().getBytes());

		MainWindow w = Gui.open(csv);
		Gui.click(w, "Display", "Show sampling info.");
		Gui.click(w, "Display", "Maximum sampling level", "20 (fast display, but high memory consumption)");
		assertEquals(20, SamplingSettings.samplingLevel);
		// The new level takes effect only on reload; the wait ends once the series has been
		// rebuilt with 7 levels.
		Gui.click(w, "File", "Reload Dataset");
		Gui.waitFor(() -> Gui.showing(ProgressBarWindow.class) == null && w.dataStore.getSeries("s") != null
				&& w.dataStore.getSeries("s").levels.size() == 7);
		// the coarsest of the 7 levels, about 1000 points for the whole series
		String info = sampling(w);
		assertTrue(info, info.startsWith("6/7 ["));
		// zoomed in on 2000 s, the finest level that fits the plot's width
		double span = w.plotter.span;
		Gui.edt(() -> w.plotter.span = 2000);
		info = sampling(w);
		assertTrue(info, info.startsWith("2/7 ["));
		Gui.edt(() -> w.plotter.span = span);

		Gui.click(w, "Display", "Maximum sampling level", "0 (slow display, low memory consumption)");
		Gui.click(w, "File", "Reload Dataset");
		Gui.waitFor(() -> Gui.showing(ProgressBarWindow.class) == null && w.dataStore.getSeries("s") != null);
		// With level 0 no levels are built, and the info reports -1/-1 with all 100000 points
		// drawn.
		assertEquals(0, w.dataStore.getSeries("s").levels.size());
		assertEquals("-1/-1 [100000/100000]", sampling(w));
	}

	@Test
	public void progressWindowStopEndsTheLoadAndItsButtonThenCloses() throws Exception {
		File csv = tmp.newFile("small.csv");
		Files.write(csv.toPath(), "time,a\n0,1\n1,2\n".getBytes());
		// A null file shows an empty window and loads nothing.
		MainWindow w = Gui.open(null);

		ProgressBarWindow stopped = (ProgressBarWindow) MainWindow.createProgressWindow();
		AbstractButton button = Gui.button(stopped.getContentPane(), "Stop / Close");
		// Clicked before any load, the button acts as Stop; run() is then called directly, so the
		// load finishes on this thread before the checks.
		Gui.click(button); // Stop
		new ImportFileThread(w, stopped, csv.getPath()).run();
		assertTrue(w.dataStore.series.isEmpty());
		assertTrue(w.viewDocument.files.isEmpty());
		// A stopped load adds no series and no file, and the window stays open for its Close
		// click.
		assertTrue(stopped.isShowing());
		Gui.click(button); // Close
		assertFalse(stopped.isDisplayable());

		// with "Close if no errors" unticked, the window stays after a good load
		ProgressBarWindow kept = (ProgressBarWindow) MainWindow.createProgressWindow();
		// The first checkbox in the content pane is "Close if no errors"; the click unticks it.
		Gui.click(Gui.first(kept.getContentPane(), JCheckBox.class));
		new ImportFileThread(w, kept, csv.getPath()).run();
		// The two data rows of small.csv give the two points of a.
		assertEquals(2, w.dataStore.getSeries("a").points.size());
		assertTrue(kept.isShowing());
		Gui.click(Gui.button(kept.getContentPane(), "Stop / Close"));
		assertFalse(kept.isDisplayable());
	}
}
