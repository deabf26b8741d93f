package Interface.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Interface.Windows.EventProcessorWindow;
import Interface.Windows.MainWindow;
import app.scan.HoneyScriptNode;
import eventviewer.FilterNode;
import eventviewer.Layout;

/**
 * The Honey entries of the tree's right-click menus, on a main window that imported a CSV of two
 * series a and b (one layout each). The stand-in honey (stubs/) must be on the PATH.
 */
public class HoneyScriptActionsTest {

	static {
		// Keeps the test's preferences out of the user's own
		try {
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private MainWindow window;
	private File csv;

	@Before
	public void openCsv() throws Exception {
		csv = new File(Files.createTempDirectory("honeyactions").toFile(), "data.csv");
		StringBuilder text = new StringBuilder("time,a,b\n");
		for (int t = 0; t <= 20; t++)
			text.append(t).append(',').append(t).append(',').append(2 * t).append('\n');
		Files.write(csv.toPath(), text.toString().getBytes("UTF-8"));
		window = new MainWindow();
		window.openArguments(new String[] { csv.getAbsolutePath() }, true);
	}

	@After
	public void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Clicks the menu item reached through the labels. */
	private static void click(JPopupMenu menu, String... path) throws Exception {
		MenuElement current = menu;
		for (String label : path) {
			MenuElement[] children = current instanceof JMenu ? ((JMenu) current).getPopupMenu().getSubElements()
					: current.getSubElements();
			MenuElement next = null;
			for (MenuElement e : children)
				if (next == null && e instanceof JMenuItem && label.equals(((JMenuItem) e).getText()))
					next = e;
			assertNotNull("no menu item " + label, next);
			current = next;
		}
		final JMenuItem item = (JMenuItem) current;
		SwingUtilities.invokeAndWait(() -> item.doClick(0));
	}

	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	private static EventProcessorWindow openedWindow() {
		for (Frame f : Frame.getFrames())
			if (f instanceof EventProcessorWindow && f.isShowing())
				return (EventProcessorWindow) f;
		return null;
	}

	private HoneyScriptNode onlySource() {
		assertEquals(1, window.viewDocument.connections.size());
		return (HoneyScriptNode) window.viewDocument.connections.get(0);
	}

	private Layout layout(int i) {
		return window.viewDocument.layouts.get(i);
	}

	@Test
	public void connectionsMenuAddsHoneyScript() throws Exception {
		click(new ContextMenus(window), "Add Honey script");

		HoneyScriptNode node = onlySource();
		assertEquals("Honey script", node.toString());
		// shown under "connections" in the tree
		assertEquals("connections", node.getParent().toString());
	}

	@Test
	public void layoutMenuAddsScriptWithOnePatternLinePerPlot() throws Exception {
		Layout layout = layout(0);
		FilterNode second = new FilterNode(layout);
		second.pattern = "b";
		layout.predicates.add(second);
		click(new ContextMenus(window, layout), "Add Honey script");

		HoneyScriptNode node = onlySource();
		assertEquals(layout.predicates.get(0).pattern + "\nb\n", node.symbolPattern);
		EventProcessorWindow opened = openedWindow();
		assertNotNull(opened);
		assertEquals(node.script, find(opened, RSyntaxTextArea.class).getText());
	}

	@Test
	public void plotMenuAddsDefaultScript() throws Exception {
		FilterNode group = layout(0).predicates.get(0);
		click(new ContextMenus(window, group), "Honey", "Add default Honey script");

		HoneyScriptNode node = onlySource();
		assertEquals(group.pattern + "\n", node.symbolPattern);
		assertTrue(node.script.contains("sma $ALL 10"));
		assertNotNull(openedWindow());
	}

	@Test
	public void movingAverageIsComputedAndDrawnAfterReload() throws Exception {
		FilterNode group = layout(0).predicates.get(0);
		assertEquals("[a]", group.matchedNames.toString());
		// answers the "window length" question with 10
		Thread answer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(() -> {
							find((JDialog) w, JTextField.class).setText("10");
							find((JDialog) w, JButton.class).doClick(0);
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answer.start();
		click(new ContextMenus(window, group), "Honey", "Add Simple Moving Average");
		answer.join();

		HoneyScriptNode node = onlySource();
		assertEquals("Auto SMA", node.connectionName);
		assertTrue(node.script.contains("sma $ALL 10.0"));
		FilterNode smaPlot = layout(0).predicates.get(1);

		// File > Reload Dataset
		MainWindow.preferences.put("lastOpenPath", csv.getAbsolutePath());
		window.openLastFile();
		for (int i = 0; i < 300 && smaPlot.matchedNames.isEmpty(); i++)
			Thread.sleep(50);

		assertEquals("[a_SMA[10.0]]", smaPlot.matchedNames.toString());
		assertEquals("[a]", group.matchedNames.toString());
		// at t = 20 the mean of a over (10, 20] is 15.5
		assertEquals(15.5, window.dataStore.getSeries("a_SMA[10.0]").points.get(20).value, 1e-6);
		assertFalse(window.dataStore.series.containsKey("b_SMA[10.0]"));
	}

	@Test
	public void sourcePropertiesAndRemove() throws Exception {
		HoneyScriptNode node = new HoneyScriptNode(window.viewDocument);
		node.connectionName = "mine";
		window.viewDocument.connections.add(node);

		click(new ContextMenus(window, node), "Properties");
		EventProcessorWindow opened = openedWindow();
		assertEquals("mine", find(opened, JTextField.class).getText());

		click(new ContextMenus(window, node), "Remove");
		assertTrue(window.viewDocument.connections.isEmpty());
	}
}
