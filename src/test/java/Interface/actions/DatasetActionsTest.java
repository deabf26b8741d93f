package Interface.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Interface.Windows.FilePropertiesDialog;
import Interface.Windows.MainWindow;
import Interface.Windows.ProgressBarWindow;
import Interface.Windows.SymbolTable;
import config.LoadSpec;

public class DatasetActionsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MainWindow window;
	LoadSpec data;

	static {
		// Keeps the program's user preferences out of the real ones.
		try {
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Before
	public void openView() throws Exception {
		Files.write(tmp.newFile("data.csv").toPath(), "time,a,b\n0,1,5\n1,2,6\n2,3,7\n3,4,8\n".getBytes());
		File view = tmp.newFile("view.xml");
		Files.write(view.toPath(), ("<config><file path=\"data.csv\" prefix=\"\" enable=\"true\"/>"
				+ "<layout title=\"all\"><predicates name=\".*\" label=\"\"/></layout></config>").getBytes());
		onEdt(() -> {
			window = new MainWindow();
			window.setSize(800, 600);
			window.openArguments(new String[] { view.getPath() }, true);
		});
		data = window.viewDocument.files.get(0);
	}

	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	private void reloadData() throws Exception {
		Object before = window.dataStore;
		run(new DataPopupMenu(window), "Reload data");
		waitFor(() -> window.dataStore != before && showing(ProgressBarWindow.class) == null
				&& !window.viewDocument.layouts.get(0).predicates.get(0).matchedNames.isEmpty());
	}

	@Test
	public void propertiesFilterTheReloadAndViewShowsTheDatasetWithOrWithoutFilter() throws Exception {
		answer(FilePropertiesDialog.class, c -> {
			List<JCheckBox> boxes = find(c, JCheckBox.class); // load, max rows, min time, max time, regex, gap, offset
			List<JTextField> fields = find(c, JTextField.class); // path, prefix, max rows, min/max time, regex, gap, offset
			boxes.get(1).doClick();
			fields.get(2).setText("2");
			boxes.get(4).doClick();
			fields.get(5).setText("a");
			boxes.get(6).doClick();
			fields.get(7).setText("10");
			press(c, "OK");
		});
		run(new ContextMenus(window, data), "Properties");
		assertEquals("data.csv MR RX TO", data.toString());

		reloadData();
		assertEquals("[a]", window.dataStore.series.keySet().toString());
		assertEquals(2, window.dataStore.getSeries("a").points.size());
		assertEquals(10, window.dataStore.getMinValue(), 0);

		run(new ContextMenus(window, data), "View dataset");
		waitFor(() -> showing(SymbolTable.class) != null);
		assertEquals(1, find(showing(SymbolTable.class), JTable.class).get(0).getRowCount());
		onEdt(() -> showing(SymbolTable.class).dispose());

		run(new ContextMenus(window, data), "View dataset without filter");
		waitFor(() -> showing(SymbolTable.class) != null);
		JTable table = find(showing(SymbolTable.class), JTable.class).get(0);
		assertEquals(2, table.getRowCount());
		assertEquals(4, table.getValueAt(1, 1));
	}

	@Test
	public void filesAndDirectoriesAreAddedRelativeRemovedAndMadeRelative() throws Exception {
		File evt = new File(tmp.newFolder("more"), "extra.evt");
		Files.write(evt.toPath(), "1 x 2\n".getBytes());
		File dir = tmp.newFolder("dir");
		Files.write(new File(dir, "d.evt").toPath(), "2 y\n".getBytes());

		choose(evt);
		run(new DataPopupMenu(window), "Add file");
		choose(dir);
		run(new DataPopupMenu(window), "Add directory");
		assertEquals("more/extra.evt", window.viewDocument.files.get(1).path);
		assertEquals("dir/", window.viewDocument.files.get(2).path);
		reloadData();
		assertEquals("[a, b, d.y, x]", window.dataStore.series.keySet().toString());

		run(new ContextMenus(window, window.viewDocument.files.get(1)), "Remove");
		assertEquals(2, window.viewDocument.files.size());
		reloadData();
		assertNull(window.dataStore.getSeries("x"));

		data.path = new File(tmp.getRoot(), "data.csv").getAbsolutePath();
		run(new ContextMenus(window, data), "Make path relative");
		assertEquals("data.csv", data.path);
		reloadData();
		assertEquals(4, window.dataStore.getSeries("b").points.size());
	}

	// ------------------------------------------------------------------

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Runs the menu entry's action on the event thread, as a click would. */
	private static void run(JPopupMenu menu, String text) throws Exception {
		onEdt(() -> {
			for (Component c : menu.getComponents())
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
					((JMenuItem) c).getAction().actionPerformed(new ActionEvent(c, 0, text));
					return;
				}
			throw new AssertionError("no menu entry " + text);
		});
	}

	/** Acts on the next modal dialog of the type once it shows. */
	private static void answer(Class<? extends JDialog> type, Consumer<Container> step) {
		Timer timer = new Timer(20, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) {
					timer.stop();
					step.accept(((JDialog) w).getContentPane());
					return;
				}
		});
		timer.start();
	}

	/** Picks the file in the next file chooser. */
	private static void choose(File file) {
		answer(JDialog.class, c -> {
			JFileChooser chooser = find(c, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	private static void press(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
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

	private static Window showing(Class<? extends Window> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return w;
		return null;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
		onEdt(() -> {
		});
	}
}
