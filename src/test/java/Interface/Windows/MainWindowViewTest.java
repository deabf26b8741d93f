package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eventviewer.Layout;
import eventviewer.ViewerConfig;

public class MainWindowViewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MainWindow window;
	File view;

	@Before
	public void openView() throws Exception {
		Files.write(tmp.newFile("data.csv").toPath(), "time,cpu0,cpu1,mem\n0,1,2,3\n1,2,3,4\n2,3,1,5\n".getBytes());
		view = tmp.newFile("view.xml");
		Files.write(view.toPath(), ("<config><file path=\"data.csv\" prefix=\"\" enable=\"true\"/>"
				+ "<layout title=\"cpu\"><predicates name=\"cpu.*\" label=\"\"/></layout>"
				+ "<layout title=\"mem\"><predicates name=\"mem\" label=\"\"/></layout></config>").getBytes());
		// a view named on the command line opens as a view
		SwingUtilities.invokeAndWait(() -> {
			window = new MainWindow();
			window.setSize(800, 600);
			window.openArguments(new String[] { view.getPath() }, true);
		});
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void openedViewIsSavedAndReloaded() throws Exception {
		assertEquals(view.getPath(), window.currentFile);
		Layout cpu = window.viewDocument.layouts.get(0);
		assertEquals(2, cpu.getParent().getChildCount());
		assertEquals("[cpu0, cpu1]", cpu.predicates.get(0).matchedNames.toString());

		cpu.title = "processor";
		window.reloadDataset();
		click("Save view");
		assertFalse(window.modified);
		ViewerConfig saved = new ViewerConfig();
		saved.load(view.getPath());
		assertEquals("processor", saved.layouts.get(0).title);

		window.viewDocument.layouts.get(1).title = "unsaved";
		window.modified = false;
		ViewerConfig before = window.viewDocument;
		click("Reload view");
		assertNotSame(before, window.viewDocument);
		assertEquals("mem", window.viewDocument.layouts.get(1).title);
	}

	@Test
	public void recentViewsListTheOpenedViewUntilCleared() throws Exception {
		assertTrue(findItem(window.getJMenuBar().getMenu(0), "1. " + view.getPath()) != null);
		click("Clear recent");
		assertEquals(null, findItem(window.getJMenuBar().getMenu(0), "1. " + view.getPath()));
	}

	@Test
	public void filterRegexpKeepsMatchingSeries() throws Exception {
		window.filterField.setText("cpu1|mem");
		SwingUtilities.invokeAndWait(() -> {
			for (JButton b : find(window.getContentPane(), JButton.class))
				if ("Filter regexp".equals(b.getText()))
					b.doClick();
		});
		assertEquals("[cpu1]", window.viewDocument.layouts.get(0).predicates.get(0).matchedNames.toString());
		assertEquals("[mem]", window.viewDocument.layouts.get(1).predicates.get(0).matchedNames.toString());
	}

	@Test
	public void arrowsMoveTheSelectedLayout() throws Exception {
		Layout cpu = window.viewDocument.layouts.get(0);
		SwingUtilities.invokeAndWait(() -> window.datasetTree.setSelectionPath(new TreePath(cpu.getPath())));
		arrow("down.png");
		assertEquals(cpu, window.viewDocument.layouts.get(1));
		assertEquals(1, cpu.getParent().getIndex(cpu));
		arrow("up.png");
		assertEquals(cpu, window.viewDocument.layouts.get(0));
	}

	@Test
	public void fontChosenInTheDialogIsUsedByThePlot() throws Exception {
		Timer timer = new Timer(20, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows())
				if (w instanceof FontSelectionWindow && w.isShowing()) {
					timer.stop();
					FontSelectionWindow f = (FontSelectionWindow) w;
					f.familyBox.setSelectedItem("Monospaced");
					f.sizeBox.setSelectedItem("24");
					for (JButton b : find(f.getContentPane(), JButton.class))
						if ("Ok".equals(b.getText()))
							b.doClick();
				}
		});
		timer.start();
		click("Font");
		assertEquals("Monospaced", window.plotter.fontName);
		assertEquals(24, window.plotter.fontSize);
	}

	// ------------------------------------------------------------------

	private void arrow(String icon) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (JButton b : find(window.getContentPane(), JButton.class))
				if (b.getIcon() instanceof ImageIcon
						&& ((ImageIcon) b.getIcon()).getDescription().endsWith("/" + icon))
					b.doClick();
		});
	}

	private void click(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
				JMenuItem item = findItem(window.getJMenuBar().getMenu(i), text);
				if (item != null) {
					item.doClick();
					return;
				}
			}
			throw new AssertionError("no menu item " + text);
		});
	}

	private static JMenuItem findItem(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && text.equals(((AbstractButton) c).getText()))
				return (JMenuItem) c;
			if (c instanceof JMenu && findItem((JMenu) c, text) != null)
				return findItem((JMenu) c, text);
		}
		return null;
	}

	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}
}
