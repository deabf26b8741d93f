/*
 * Tests adding a TCube client through its properties window against a local server process that
 * TCubeNodeTest starts on tables it writes. The process is started once before the class and
 * destroyed after it; windows are disposed after each test. The test points the host and port
 * fields at that server, pings it, builds and edits a query in the query window, checks duplicate
 * and remove on the query list, browses attributes, and finally confirms that Ok adds a TCube node
 * carrying the query and that Remove takes it off again.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Interface.actions.ContextMenus;
import app.scan.ScanConfig;
import app.scan.ScanType;
import app.scan.TCubeNode;
import app.scan.TCubeNodeTest;

/**
 * Adding a TCube client through its properties window, against the TCube stand-in.
 */
public class TCubePropertiesWindowTest {

	/**
	 * One server process for the whole class, started before the first test and destroyed after
	 * the last.
	 */
	static Process server;
	MainWindow window;

	@BeforeClass
	public static void startServer() throws Exception {
		File dir = TCubeNodeTest.writeTables();
		// The server is started on the directory of tables just written; TCubeNodeTest.port is the
		// port later typed into the window.
		server = TCubeNodeTest.startServer(dir);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Returns the first text field, in Gui.all's order, that the predicate accepts, for instance
	 * the one still holding a default text; with no match the test fails.
	 */
	static JTextField field(Window w, Predicate<JTextField> p) {
		for (JTextField f : Gui.all(w, JTextField.class))
			if (p.test(f))
				return f;
		throw new AssertionError("no field");
	}

	/** The message of the option pane now showing, closed with its OK button */
	static String answer() throws Exception {
		// The one-element array lets the waitFor lambda record the window it found; when several
		// showing windows hold an option pane, the last in Window.getWindows order is used.
		Window[] dialog = new Window[1];
		Gui.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && Gui.first(w, JOptionPane.class) != null)
					dialog[0] = w;
			return dialog[0] != null;
		});
		JOptionPane pane = Gui.first(dialog[0], JOptionPane.class);
		Gui.click(Gui.button(dialog[0], "OK"));
		// The pane is kept from before the OK click, so its message can still be read after the
		// dialog closes.
		return pane.getMessage().toString();
	}

	@Test
	public void addTCubeClientWithAQuery() throws Exception {
		window = new MainWindow();
		// invokeLater lets the test go on while the click opens the properties window, which
		// Gui.await then waits for.
		SwingUtilities.invokeLater(Gui.item(new ContextMenus(window), "Add TCube client")::doClick);
		TCubePropertiesWindow properties = Gui.await(TCubePropertiesWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			// The host and port fields are located by their default texts, since the window gives
			// them no other handle here.
			field(properties, f -> f.getText().equals("203.0.113.30")).setText("127.0.0.1");
			field(properties, f -> f.getText().equals("9999")).setText(Integer.toString(TCubeNodeTest.port));
		});
		// Ping opens a message, so it is clicked later on the event thread and answer() reads and
		// closes that message.
		SwingUtilities.invokeLater(Gui.button(properties, "Ping server")::doClick);
		assertEquals("The server DOES reply.", answer());

		Gui.click(Gui.button(properties, "Add"));
		SwingUtilities.invokeLater(Gui.button(properties, "Edit")::doClick);
		TCubeQueryWindow query = Gui.await(TCubeQueryWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			// table and query fields are located by their placeholder texts; the operation is
			// picked by MOVING_SUM's ordinal, so the list must follow ScanType's order.
			field(query, f -> f.getText().equals("table")).setText("visits.csv");
			field(query, f -> f.getText().equals("query")).setText("city=Paris");
			Gui.button(query, "Enable").doClick();
			query.operationList.setSelectedIndex(ScanType.MOVING_SUM.ordinal());
			query.windowField.setText("2");
		});
		Gui.click(Gui.button(query, "Ok"));
		ListModel queries = properties.queryList.getModel();
		assertEquals("visits.csv:city=Paris_op:Moving sum[w:2]", queries.getElementAt(0).toString());
		// Duplicate adds a second query and Remove takes one away again, so the node is left with
		// exactly one.
		Gui.click(Gui.button(properties, "Duplicate"));
		assertEquals(2, queries.getSize());
		Gui.click(Gui.button(properties, "Remove"));
		assertEquals(1, queries.getSize());

		Gui.click(Gui.button(properties, "List attributes"));
		TCubeListAttributes attributes = Gui.await(TCubeListAttributes.class);
		JTable table = attributes.attributeTable;
		// The attribute list opens on steps.csv; choosing visits.csv in the combo box refills the
		// table with that file's 2 attributes.
		assertEquals("steps.csv", attributes.tableComboBox.getSelectedItem());
		assertEquals("sensor", table.getValueAt(0, 0));
		SwingUtilities.invokeAndWait(() -> attributes.tableComboBox.setSelectedItem("visits.csv"));
		assertEquals(2, table.getRowCount());
		assertEquals("city", table.getValueAt(0, 0));
		// For city the table gives a count of 2 and the values Lyon and Paris.
		assertEquals(2, table.getValueAt(0, 1));
		assertEquals("[Lyon, Paris]", table.getValueAt(0, 2));
		// Ok with no row selected closes the list
		Gui.click(Gui.button(attributes, "Ok"));
		assertFalse(attributes.isDisplayable());

		Gui.click(Gui.button(properties, "Ok"));
		// The node does not appear in the connections at once, so the test waits for it.
		Gui.waitFor(() -> window.viewDocument.connections.size() == 1);
		TCubeNode node = (TCubeNode) window.viewDocument.connections.get(0);
		assertEquals("TCube 127.0.0.1:" + TCubeNodeTest.port, node.toString());
		ScanConfig q = node.queries.get(0);
		assertEquals(1, node.queries.size());
		// The Enable click and window length 2 from the query window are carried into the node's
		// ScanConfig.
		assertTrue(q.enabled);
		assertEquals(2, q.movingWindow);

		Gui.click(Gui.item(new ContextMenus(window, node), "Remove"));
		assertTrue(window.viewDocument.connections.isEmpty());
	}
}
