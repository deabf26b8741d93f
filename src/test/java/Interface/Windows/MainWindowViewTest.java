/*
 * Opens a two-layout cpu and mem view, made by Gui.cpuMemView, as a command-line view before each
 * test. The tests then check saving and reloading that view, the recent files list, the regexp
 * filter, moving the selected layout with the arrow buttons, the font dialog, and the tick labels
 * of a superposed layout in an SVG export. Changes are read back through the window's
 * viewDocument, its plotter and a fresh ViewerConfig loaded from the file.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import app.svg.SvgGraphics;
import eventviewer.Layout;
import eventviewer.ViewerConfig;

public class MainWindowViewTest extends Gui.WindowTest {
	MainWindow window;
	File view;

	@Before
	public void openView() throws Exception {
		view = Gui.cpuMemView(tmp.getRoot());
		// a view named on the command line opens as a view
		window = Gui.openView(view);
	}

	@Test
	public void openedViewIsSavedAndReloaded() throws Exception {
		assertEquals(view.getPath(), window.currentFile);
		Layout cpu = window.viewDocument.layouts.get(0);
		// The two layouts share one parent, and the first one matches both cpu series.
		assertEquals(2, cpu.getParent().getChildCount());
		assertEquals("[cpu0, cpu1]", cpu.predicates.get(0).matchedNames.toString());

		cpu.title = "processor";
		// Reloading the dataset marks the window modified, and Save view writes the file and
		// clears the flag.
		window.reloadDataset();
		Gui.click(window, "File", "Save view");
		assertFalse(window.modified);
		ViewerConfig saved = new ViewerConfig();
		saved.load(view.getPath());
		assertEquals("processor", saved.layouts.get(0).title);

		// The new title is never saved, so the reload reads mem back from the file.
		window.viewDocument.layouts.get(1).title = "unsaved";
		window.modified = false;
		ViewerConfig before = window.viewDocument;
		Gui.click(window, "File", "Reload view");
		assertNotSame(before, window.viewDocument);
		assertEquals("mem", window.viewDocument.layouts.get(1).title);

		// a view file that no longer parses: the shown view stays and the error is shown
		Files.write(view.toPath(), "<config>".getBytes());
		ViewerConfig shown = window.viewDocument;
		Gui.click(window, "File", "Reload view");
		assertSame(shown, window.viewDocument);
		assertTrue(Gui.first(Gui.await(ProgressBarWindow.class), JTextArea.class).getText().contains("Loading view file"));
	}

	@Test
	public void recentViewsListTheOpenedViewUntilCleared() throws Exception {
		// A recent view is listed as its number followed by its path.
		assertTrue(Gui.findItem(window.getJMenuBar(), "File", "1. " + view.getPath()) != null);
		Gui.click(window, "File", "Clear recent");
		assertEquals(null, Gui.findItem(window.getJMenuBar(), "File", "1. " + view.getPath()));
	}

	@Test
	public void filterRegexpKeepsMatchingSeries() throws Exception {
		// The regexp keeps cpu1 in the first layout and mem in the second.
		window.filterField.setText("cpu1|mem");
		Gui.click(Gui.button(window.getContentPane(), "Filter regexp"));
		assertEquals("[cpu1]", window.viewDocument.layouts.get(0).predicates.get(0).matchedNames.toString());
		assertEquals("[mem]", window.viewDocument.layouts.get(1).predicates.get(0).matchedNames.toString());
	}

	@Test
	public void arrowsMoveTheSelectedLayout() throws Exception {
		Layout cpu = window.viewDocument.layouts.get(0);
		Gui.edt(() -> window.datasetTree.setSelectionPath(new TreePath(cpu.getPath())));
		// The arrow buttons are found by the end of their icon's description; down moves the
		// selected layout to index 1, and up moves it back to 0.
		arrow("down.png");
		assertEquals(cpu, window.viewDocument.layouts.get(1));
		assertEquals(1, cpu.getParent().getIndex(cpu));
		arrow("up.png");
		assertEquals(cpu, window.viewDocument.layouts.get(0));
	}

	@Test
	public void fontChosenInTheDialogIsUsedByThePlot() throws Exception {
		// The dialog is answered before it opens, choosing Monospaced at size 24.
		Gui.answer(w -> w instanceof FontSelectionWindow, w -> {
			FontSelectionWindow f = (FontSelectionWindow) w;
			f.familyBox.setSelectedItem("Monospaced");
			f.sizeBox.setSelectedItem("24");
			Gui.button(f.getContentPane(), "Ok").doClick();
		});
		Gui.click(window, "Display", "Font");
		assertEquals("Monospaced", window.plotter.fontName);
		assertEquals(24, window.plotter.fontSize);
	}

	@Test
	public void superposedLayoutBetweenTwoPointsKeepsANumberedAxis() throws Exception {
		window.viewDocument.layouts.get(0).superposed = true;
		window.plotter.startTime = 0.2;
		window.plotter.span = 0.5;
		SvgGraphics svg = new SvgGraphics(800, 600);
		Gui.edt(() -> {
			window.plotter.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics(), 800, 600);
			window.plotter.paintContent(svg, 800, 600);
		});
		File out = tmp.newFile("plot.svg");
		svg.save(out);
		String text = new String(Files.readAllBytes(out.toPath()));
		// both layouts, the superposed one included, fall back to the 0..1 axis
		assertEquals(2, text.split(">0.958<", -1).length - 1);
		assertFalse(text.contains(">NaN<"));
	}

	// ------------------------------------------------------------------

	private void arrow(String icon) throws Exception {
		// Runs on the event thread, and clicks every button whose icon matches.
		Gui.edt(() -> {
			for (JButton b : Gui.all(window.getContentPane(), JButton.class))
				if (b.getIcon() instanceof ImageIcon
						&& ((ImageIcon) b.getIcon()).getDescription().endsWith("/" + icon))
					b.doClick();
		});
	}
}
