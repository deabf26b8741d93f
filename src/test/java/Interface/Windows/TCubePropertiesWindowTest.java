package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static Interface.Windows.TCPEventConsoleTest.all;
import static Interface.Windows.TCPEventConsoleTest.await;
import static Interface.Windows.TCPEventConsoleTest.button;
import static Interface.Windows.TCPEventConsoleTest.click;
import static Interface.Windows.TCPEventConsoleTest.item;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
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

	static Process server;
	MainWindow window;

	@BeforeClass
	public static void startServer() throws Exception {
		File dir = TCubeNodeTest.writeTables();
		server = TCubeNodeTest.startServer(dir);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@After
	public void closeWindows() {
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static <T extends Window> T window(Class<T> type) throws InterruptedException {
		Object[] found = new Object[1];
		await(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	static JTextField field(Window w, Predicate<JTextField> p) {
		for (Component c : all(w))
			if (c instanceof JTextField && p.test((JTextField) c))
				return (JTextField) c;
		throw new AssertionError("no field");
	}

	/** The message of the option pane now showing, closed with its OK button */
	static String answer() throws Exception {
		Window[] dialog = new Window[1];
		JOptionPane[] pane = new JOptionPane[1];
		await("option pane", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (Component c : all(w))
						if (c instanceof JOptionPane) {
							dialog[0] = w;
							pane[0] = (JOptionPane) c;
						}
			return pane[0] != null;
		});
		click(button(dialog[0], "OK", 0));
		return pane[0].getMessage().toString();
	}

	@Test
	public void addTCubeClientWithAQuery() throws Exception {
		window = new MainWindow();
		SwingUtilities.invokeLater(item(new ContextMenus(window), "Add TCube client")::doClick);
		TCubePropertiesWindow properties = window(TCubePropertiesWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			field(properties, f -> f.getText().equals("203.0.113.30")).setText("127.0.0.1");
			field(properties, f -> f.getText().equals("9999")).setText(Integer.toString(TCubeNodeTest.port));
		});
		SwingUtilities.invokeLater(button(properties, "Ping server", 0)::doClick);
		assertEquals("The server DOES reply.", answer());

		click(button(properties, "Add", 0));
		SwingUtilities.invokeLater(button(properties, "Edit", 0)::doClick);
		TCubeQueryWindow query = window(TCubeQueryWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			field(query, f -> f.getText().equals("table")).setText("visits.csv");
			field(query, f -> f.getText().equals("query")).setText("city=Paris");
			button(query, "Enable", 0).doClick();
			query.operationList.setSelectedIndex(ScanType.MOVING_SUM.ordinal());
			query.windowField.setText("2");
		});
		click(button(query, "Ok", 0));
		ListModel queries = properties.queryList.getModel();
		assertEquals("visits.csv:city=Paris_op:Moving sum[w:2]", queries.getElementAt(0).toString());
		click(button(properties, "Duplicate", 0));
		assertEquals(2, queries.getSize());
		click(button(properties, "Remove", 0));
		assertEquals(1, queries.getSize());

		click(button(properties, "List attributes", 0));
		TCubeListAttributes attributes = window(TCubeListAttributes.class);
		JTable table = attributes.attributeTable;
		assertEquals("steps.csv", attributes.tableComboBox.getSelectedItem());
		assertEquals("sensor", table.getValueAt(0, 0));
		SwingUtilities.invokeAndWait(() -> attributes.tableComboBox.setSelectedItem("visits.csv"));
		assertEquals(2, table.getRowCount());
		assertEquals("city", table.getValueAt(0, 0));
		assertEquals(2, table.getValueAt(0, 1));
		assertEquals("[Lyon, Paris]", table.getValueAt(0, 2));
		SwingUtilities.invokeAndWait(attributes::dispose);

		click(button(properties, "Ok", 0));
		await("client added", () -> window.viewDocument.connections.size() == 1);
		TCubeNode node = (TCubeNode) window.viewDocument.connections.get(0);
		assertEquals("TCube 127.0.0.1:" + TCubeNodeTest.port, node.toString());
		ScanConfig q = node.queries.get(0);
		assertEquals(1, node.queries.size());
		assertTrue(q.enabled);
		assertEquals(2, q.movingWindow);

		click(item(new ContextMenus(window, node), "Remove"));
		assertTrue(window.viewDocument.connections.isEmpty());
	}
}
