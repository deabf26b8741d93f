/*
 * Opens a MainWindow on a four-row CSV with series a and b, adds a new HoneyScriptNode to the view
 * document's connections, and shows an EventProcessorWindow for that node. One test fills the
 * name, pattern and script fields and checks that Apply and run copies them into the node and adds
 * the script's output series to the data store. The other test checks that Reset puts the node's
 * values back into the fields.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.scan.HoneyScriptNode;

/**
 * The window of one Honey source: edit its name, patterns and script, run it again, reset. The
 * stand-in honey (stubs/) must be on the PATH.
 */
public class EventProcessorWindowTest {

	private MainWindow main;
	private HoneyScriptNode node;
	private EventProcessorWindow window;

	@Before
	public void open() throws Exception {
		File csv = new File(Files.createTempDirectory("honeywindow").toFile(), "data.csv");
		Files.write(csv.toPath(), "time,a,b\n0,0,0\n1,2,4\n2,4,8\n3,6,12\n".getBytes("UTF-8"));
		main = new MainWindow();
		main.openArguments(new String[] { csv.getAbsolutePath() }, true);
		node = new HoneyScriptNode(main.viewDocument);
		main.viewDocument.connections.add(node);
		// Built and shown on the event thread; invokeAndWait makes sure window is set before any
		// test reads it.
		SwingUtilities.invokeAndWait(() -> {
			window = new EventProcessorWindow(main, node);
			window.setVisible(true);
		});
	}

	@After
	public void disposeAll() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void editedSourceRunsAgainAndShowsItsOutput() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Relies on the name field being the first JTextField in adding order.
			Gui.first(window, JTextField.class).setText("double");
			// Cleared so the focus check below sees only the text the window writes into it.
			window.detailField.setText("");
			// the pattern area is the first text area, the output the last one
			Gui.first(window, JTextArea.class).setText("b\n");
			Gui.first(window, RSyntaxTextArea.class).setText(
					"$B = echo \"#.*\"\nprint $B\n$S = sma $B 2\nsaveBufferedBin $S file:%output\n");
		});
		Gui.click(Gui.button(window, "Apply and run"));

		assertEquals("double", node.connectionName);
		assertEquals("b\n", node.symbolPattern);
		// The output series name comes from the script: b's series passed through sma with a
		// window of 2.
		Gui.waitFor(() -> main.dataStore.getSeries("b_SMA[2]") != null);
		// Index 3 is the row at time 3; b is 8 at time 2 and 12 at time 3, so the 2-point mean is
		// (8+12)/2 = 10.
		assertNotNull(main.dataStore.getSeries("b_SMA[2]"));
		// mean of b over (1, 3] is 10
		assertEquals(10, main.dataStore.getSeries("b_SMA[2]").points.get(3).value, 1e-6);

		// A FOCUS_GAINED event is what makes the window fill detailField; b's four rows give "b (4
		// points)".
		SwingUtilities.invokeAndWait(() -> window.detailField
				.dispatchEvent(new FocusEvent(window.detailField, FocusEvent.FOCUS_GAINED)));
		assertTrue(window.detailField.getText(), window.detailField.getText().contains("b (4 points)"));
		assertEquals("Honey script : double", node.toString());
	}

	@Test
	public void resetPutsTheSourceValuesBack() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Gui.first(window, JTextField.class).setText("changed");
			Gui.first(window, RSyntaxTextArea.class).setText("print $X\n");
		});
		Gui.click(Gui.button(window, "Reset"));

		// The name is empty because the changed name was never applied to the node, and Reset
		// leaves connectionName empty as well.
		assertEquals("", Gui.first(window, JTextField.class).getText());
		assertEquals(node.script, Gui.first(window, RSyntaxTextArea.class).getText());
		assertEquals("", node.connectionName);
	}
}
