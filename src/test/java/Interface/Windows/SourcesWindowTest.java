package Interface.Windows;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Interface.actions.ContextMenus;
import eventviewer.Layout;

/**
 * Right-click a layout > Sources in selection on an event file whose points carry sources: the
 * count per source, the user score, and the copy of the sorted list to the system clipboard.
 */
public class SourcesWindowTest {

	private SourcesWindow sources;
	private JTable table;

	@Before
	public void open() throws Exception {
		MainWindow window = DataWindowsFixture.open("events.evt", DataWindowsFixture.EVT);
		window.plotter.markerTime = 5.5;
		window.plotter.cursorTime = 1.5;
		Layout x = (Layout) window.viewDocument.layouts.get(0);
		Gui.click(Gui.button(new ContextMenus(window, x), "Sources in selection"));
		sources = Gui.opened(SourcesWindow.class);
		table = Gui.first(sources.getContentPane(), JTable.class);
	}

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	/** Clicks the button on the event thread and waits for the message or input dialog it opens. */
	private JDialog clickUntilDialog(String text) throws Exception {
		SwingUtilities.invokeLater(() -> Gui.button(sources.getContentPane(), text).doClick());
		return Gui.await(JDialog.class);
	}

	@Test
	public void countsTheInstancesOfEachSource() throws Exception {
		// times 2..5 carry sources 7, 5, 9, 5
		assertEquals(3, table.getRowCount());
		assertEquals(5, table.getValueAt(0, 0));
		assertEquals(2, table.getValueAt(0, 1));
		assertEquals(7, table.getValueAt(1, 0));
		assertEquals(1, table.getValueAt(1, 1));
		assertEquals(-1.0, table.getValueAt(1, 2));
	}

	@Test
	public void copyPutsTheSortedSourcesOnTheClipboard() throws Exception {
		table.getRowSorter().setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
		JDialog message = clickUntilDialog("Copy sorted list of sources to clip board");
		Gui.edt(message::dispose);
		Object copied = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals("9\n7\n5\n", copied);
	}

	@Test
	public void userScoreIsShownForItsSource() throws Exception {
		JDialog editor = clickUntilDialog("Set user score");
		SwingUtilities.invokeAndWait(() -> {
			Gui.first(editor.getContentPane(), JTextArea.class).setText("0.25 7\n0.5 : rule.9\n");
			Gui.first(editor.getContentPane(), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		// the table is rebuilt on the event thread once the editor has closed
		Gui.waitFor(() -> !editor.isShowing());
		assertEquals(-1.0, table.getValueAt(0, 2));
		assertEquals(0.25, table.getValueAt(1, 2));
		assertEquals(0.5, table.getValueAt(2, 2));

		// a number that does not parse ends the reading with a message; the scores before it are shown
		JDialog second = clickUntilDialog("Set user score");
		SwingUtilities.invokeAndWait(() -> {
			Gui.first(second.getContentPane(), JTextArea.class).setText("0.75 5\nx 7\n");
			Gui.first(second.getContentPane(), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
		});
		Gui.waitFor(() -> Gui.showing(JDialog.class) != null && Gui.showing(JDialog.class) != second);
		Gui.edt(Gui.showing(JDialog.class)::dispose);
		Gui.waitFor(() -> Double.valueOf(0.75).equals(table.getValueAt(0, 2)));
		assertEquals(-1.0, table.getValueAt(1, 2));
	}
}
