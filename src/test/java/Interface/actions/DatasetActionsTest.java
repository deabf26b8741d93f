/*
 * Tests the data entries of the tree's popup menus on a view of one CSV file written to the test's
 * folder. Each test writes the CSV and a view file whose single layout matches every series, opens
 * the view and keeps its first file entry. reloadData triggers Reload data and waits until the
 * reload has fully finished, and the tests use it after changing the file's properties or the list
 * of files, then check the series in the new data store.
 */
package Interface.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import Interface.Windows.FilePropertiesDialog;
import Interface.Windows.Gui;
import Interface.Windows.MainWindow;
import Interface.Windows.ProgressBarWindow;
import Interface.Windows.SymbolTable;
import config.LoadSpec;

public class DatasetActionsTest extends Gui.WindowTest {
	MainWindow window;
	LoadSpec data;

	@Before
	public void openView() throws Exception {
		// Four rows at times 0 to 3 with a = 1..4 and b = 5..8; the view loads the file with an
		// empty prefix and one layout whose predicate .* matches any series.
		Files.write(tmp.newFile("data.csv").toPath(), "time,a,b\n0,1,5\n1,2,6\n2,3,7\n3,4,8\n".getBytes());
		File view = tmp.newFile("view.xml");
		Files.write(view.toPath(), ("<config><file path=\"data.csv\" prefix=\"\" enable=\"true\"/>"
				+ "<layout title=\"all\"><predicates name=\".*\" label=\"\"/></layout></config>").getBytes());
		window = Gui.openView(view);
		data = window.viewDocument.files.get(0);
	}

	private void reloadData() throws Exception {
		// The old store is kept to spot the new one; the wait also needs the progress window gone
		// and the layout's predicate filled again, so assertions see a finished reload.
		Object before = window.dataStore;
		Gui.run(new DataPopupMenu(window), "Reload data");
		Gui.waitFor(() -> window.dataStore != before && Gui.showing(ProgressBarWindow.class) == null
				&& !window.viewDocument.layouts.get(0).predicates.get(0).matchedNames.isEmpty());
	}

	@Test
	public void propertiesFilterTheReloadAndViewShowsTheDatasetWithOrWithoutFilter() throws Exception {
		Gui.answer(FilePropertiesDialog.class, c -> {
			List<JCheckBox> boxes = Gui.all(c, JCheckBox.class); // load, max rows, min time, max time, regex, gap, offset
			List<JTextField> fields = Gui.all(c, JTextField.class); // path, prefix, max rows, min/max time, regex, gap, offset
			// Turns on max rows with 2, regex with a, and the time offset with 10; the file's
			// label then gains MR, RX and TO.
			boxes.get(1).doClick();
			fields.get(2).setText("2");
			boxes.get(4).doClick();
			fields.get(5).setText("a");
			boxes.get(6).doClick();
			fields.get(7).setText("10");
			Gui.button(c, "OK").doClick();
		});
		Gui.run(new ContextMenus(window, data), "Properties");
		assertEquals("data.csv MR RX TO", data.toString());

		reloadData();
		// The regex keeps only series a, max rows keeps 2 of its 4 points, and the offset of 10
		// moves the first time from 0 to 10.
		assertEquals("[a]", window.dataStore.series.keySet().toString());
		assertEquals(2, window.dataStore.getSeries("a").points.size());
		assertEquals(10, window.dataStore.getMinTime(), 0);

		Gui.run(new ContextMenus(window, data), "View dataset");
		SymbolTable filtered = Gui.await(SymbolTable.class);
		// View dataset shows the filtered store, so only symbol a is listed.
		assertEquals(1, Gui.first(filtered, JTable.class).getRowCount());
		Gui.edt(filtered::dispose);

		Gui.run(new ContextMenus(window, data), "View dataset without filter");
		JTable table = Gui.first(Gui.await(SymbolTable.class), JTable.class);
		// Without the filter the file is read in full: both series appear, and the second row
		// counts all 4 points.
		assertEquals(2, table.getRowCount());
		assertEquals(4, table.getValueAt(1, 1));
	}

	@Test
	public void filesAndDirectoriesAreAddedRelativeRemovedAndMadeRelative() throws Exception {
		File evt = new File(tmp.newFolder("more"), "extra.evt");
		Files.write(evt.toPath(), "1 x 2\n".getBytes());
		File dir = tmp.newFolder("dir");
		Files.write(new File(dir, "d.evt").toPath(), "2 y\n".getBytes());

		// Gui.choose gives the answer for the next file chooser; the added file and directory are
		// stored relative to the view's folder.
		Gui.choose(evt);
		Gui.run(new DataPopupMenu(window), "Add file");
		Gui.choose(dir);
		Gui.run(new DataPopupMenu(window), "Add directory");
		assertEquals("more/extra.evt", window.viewDocument.files.get(1).path);
		assertEquals("dir/", window.viewDocument.files.get(2).path);
		reloadData();
		// Series read from a file in the added directory are prefixed with the file's name, so y
		// in d.evt becomes d.y while x from the single file keeps its name.
		assertEquals("[a, b, d.y, x]", window.dataStore.series.keySet().toString());

		Gui.run(new ContextMenus(window, window.viewDocument.files.get(1)), "Remove");
		assertEquals(2, window.viewDocument.files.size());
		reloadData();
		assertNull(window.dataStore.getSeries("x"));

		// An absolute path to the same file is turned back into a path relative to the view's
		// folder, and the reload still finds all 4 points of b.
		data.path = new File(tmp.getRoot(), "data.csv").getAbsolutePath();
		Gui.run(new ContextMenus(window, data), "Make path relative");
		assertEquals("data.csv", data.path);
		reloadData();
		assertEquals(4, window.dataStore.getSeries("b").points.size());
	}
}
