/*
 * Tests the Honey entries of the tree's menus on a main window that has opened a CSV of two series
 * a and b, one layout each. Each test writes the CSV into a new temporary directory and opens it
 * with openArguments; the honey program on the PATH is needed to run the scripts. The menu actions
 * are expected to add exactly one Honey script connection, which onlySource checks and returns,
 * with a symbol pattern taken from the chosen layout or plot and, for most entries, an open script
 * editor.
 */
package Interface.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Interface.Windows.EventProcessorWindow;
import Interface.Windows.Gui;
import Interface.Windows.MainWindow;
import app.scan.HoneyScriptNode;
import eventviewer.FilterNode;
import eventviewer.Layout;

/**
 * The Honey entries of the tree's right-click menus, on a main window that imported a CSV of two
 * series a and b (one layout each). The stand-in honey (stubs/) must be on the PATH.
 */
public class HoneyScriptActionsTest {

	private MainWindow window;
	private File csv;

	@Before
	public void openCsv() throws Exception {
		csv = new File(Files.createTempDirectory("honeyactions").toFile(), "data.csv");
		StringBuilder text = new StringBuilder("time,a,b\n");
		// Rows t = 0..20 with a = t and b = 2t, so a moving average of a is easy to work out by
		// hand.
		for (int t = 0; t <= 20; t++)
			text.append(t).append(',').append(t).append(',').append(2 * t).append('\n');
		Files.write(csv.toPath(), text.toString().getBytes("UTF-8"));
		window = new MainWindow();
		window.openArguments(new String[] { csv.getAbsolutePath() }, true);
	}

	@After
	public void disposeAll() throws Exception {
		Gui.disposeAll();
	}

	/** Clicks the menu item reached through the labels. */
	private static void click(JPopupMenu menu, String... path) throws Exception {
		Gui.click(Gui.item(menu, path));
	}

	private HoneyScriptNode onlySource() {
		// Each action under test must add exactly one connection; anything else fails here before
		// the cast.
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
		// A second plot with pattern b is added by hand so the layout has two predicates.
		FilterNode second = new FilterNode(layout);
		second.pattern = "b";
		layout.predicates.add(second);
		click(new ContextMenus(window, layout), "Add Honey script");

		HoneyScriptNode node = onlySource();
		// The symbol pattern holds one line per predicate of the layout, in order, each ending
		// with a newline.
		assertEquals(layout.predicates.get(0).pattern + "\nb\n", node.symbolPattern);
		EventProcessorWindow opened = Gui.showing(EventProcessorWindow.class);
		assertNotNull(opened);
		// The editor window opened by the action shows the node's script text.
		assertEquals(node.script, Gui.first(opened, RSyntaxTextArea.class).getText());
	}

	@Test
	public void plotMenuAddsDefaultScript() throws Exception {
		FilterNode group = layout(0).predicates.get(0);
		// The plot menu reaches the entry through its Honey submenu; the default script averages
		// $ALL over 10.
		click(new ContextMenus(window, group), "Honey", "Add default Honey script");

		HoneyScriptNode node = onlySource();
		assertEquals(group.pattern + "\n", node.symbolPattern);
		assertTrue(node.script.contains("sma $ALL 10"));
		assertNotNull(Gui.showing(EventProcessorWindow.class));
	}

	@Test
	public void movingAverageIsComputedAndDrawnAfterReload() throws Exception {
		FilterNode group = layout(0).predicates.get(0);
		assertEquals("[a]", group.matchedNames.toString());
		// answers the "window length" question with 10
		Gui.answer(win -> win instanceof JDialog, win -> {
			Gui.first(win, JTextField.class).setText("10");
			Gui.first(win, JButton.class).doClick(0);
		});
		click(new ContextMenus(window, group), "Honey", "Add Simple Moving Average");

		HoneyScriptNode node = onlySource();
		assertEquals("Auto SMA", node.connectionName);
		assertTrue(node.script.contains("sma $ALL 10.0"));
		// The action adds a second predicate to the layout for the averaged series; it matches
		// nothing until the data is reloaded and the script has run.
		FilterNode smaPlot = layout(0).predicates.get(1);

		// File > Reload Dataset
		window.openLastFile();
		Gui.waitFor(() -> !smaPlot.matchedNames.isEmpty());

		assertEquals("[a_SMA[10.0]]", smaPlot.matchedNames.toString());
		assertEquals("[a]", group.matchedNames.toString());
		// at t = 20 the mean of a over (10, 20] is 15.5
		assertEquals(15.5, window.dataStore.getSeries("a_SMA[10.0]").points.get(20).value, 1e-6);
		// Only the plot's own series a is averaged, so b gets no averaged series.
		assertFalse(window.dataStore.series.containsKey("b_SMA[10.0]"));
	}

	@Test
	public void sourcePropertiesAndRemove() throws Exception {
		// A node added straight to the connections list, with no menu, is enough for its
		// Properties and Remove entries.
		HoneyScriptNode node = new HoneyScriptNode(window.viewDocument);
		node.connectionName = "mine";
		window.viewDocument.connections.add(node);

		click(new ContextMenus(window, node), "Properties");
		EventProcessorWindow opened = Gui.showing(EventProcessorWindow.class);
		// The editor's first text field shows the connection name.
		assertEquals("mine", Gui.first(opened, JTextField.class).getText());

		click(new ContextMenus(window, node), "Remove");
		assertTrue(window.viewDocument.connections.isEmpty());
	}
}
