package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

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
		assertEquals(2, cpu.getParent().getChildCount());
		assertEquals("[cpu0, cpu1]", cpu.predicates.get(0).matchedNames.toString());

		cpu.title = "processor";
		window.reloadDataset();
		Gui.click(window, "File", "Save view");
		assertFalse(window.modified);
		ViewerConfig saved = new ViewerConfig();
		saved.load(view.getPath());
		assertEquals("processor", saved.layouts.get(0).title);

		window.viewDocument.layouts.get(1).title = "unsaved";
		window.modified = false;
		ViewerConfig before = window.viewDocument;
		Gui.click(window, "File", "Reload view");
		assertNotSame(before, window.viewDocument);
		assertEquals("mem", window.viewDocument.layouts.get(1).title);
	}

	@Test
	public void recentViewsListTheOpenedViewUntilCleared() throws Exception {
		assertTrue(Gui.findItem(window.getJMenuBar(), "File", "1. " + view.getPath()) != null);
		Gui.click(window, "File", "Clear recent");
		assertEquals(null, Gui.findItem(window.getJMenuBar(), "File", "1. " + view.getPath()));
	}

	@Test
	public void filterRegexpKeepsMatchingSeries() throws Exception {
		window.filterField.setText("cpu1|mem");
		Gui.click(Gui.button(window.getContentPane(), "Filter regexp"));
		assertEquals("[cpu1]", window.viewDocument.layouts.get(0).predicates.get(0).matchedNames.toString());
		assertEquals("[mem]", window.viewDocument.layouts.get(1).predicates.get(0).matchedNames.toString());
	}

	@Test
	public void arrowsMoveTheSelectedLayout() throws Exception {
		Layout cpu = window.viewDocument.layouts.get(0);
		Gui.edt(() -> window.datasetTree.setSelectionPath(new TreePath(cpu.getPath())));
		arrow("down.png");
		assertEquals(cpu, window.viewDocument.layouts.get(1));
		assertEquals(1, cpu.getParent().getIndex(cpu));
		arrow("up.png");
		assertEquals(cpu, window.viewDocument.layouts.get(0));
	}

	@Test
	public void fontChosenInTheDialogIsUsedByThePlot() throws Exception {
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

	// ------------------------------------------------------------------

	private void arrow(String icon) throws Exception {
		Gui.edt(() -> {
			for (JButton b : Gui.all(window.getContentPane(), JButton.class))
				if (b.getIcon() instanceof ImageIcon
						&& ((ImageIcon) b.getIcon()).getDescription().endsWith("/" + icon))
					b.doClick();
		});
	}
}
