package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;

/**
 * Start as Luncher.Main does it: the main window, then the file of the command line opened on a
 * background load.
 */
public class MainWindowStartTest extends Gui.WindowTest {

	@Test
	public void startOpensTheWindowThenTheFileOfTheCommandLine() throws Exception {
		File csv = Gui.csv(tmp.getRoot());
		MainWindow w = Gui.open(null);
		assertTrue(w.getTitle().startsWith("Event Viewer v2.0.7"));

		// a data file is imported
		w.openArguments(new String[] { csv.getPath() }, false);
		Gui.waitFor(() -> w.viewDocument.layouts.size() == 2 && Gui.showing(ProgressBarWindow.class) == null);
		assertEquals("", w.currentFile);
		File view = new File(tmp.getRoot(), "view.xml");
		w.viewDocument.save(view.getPath());

		// a view is opened with its data
		MainWindow v = Gui.open(null);
		v.openArguments(new String[] { view.getPath() }, false);
		assertEquals(view.getPath(), v.currentFile);
		assertEquals("Event Viewer v2.0.7 - " + view.getPath(), v.getTitle());
		Gui.waitFor(() -> v.dataStore.getSeries("b") != null && Gui.showing(ProgressBarWindow.class) == null);

		// a script goes to the script editor, which replaces the main window
		File script = new File(tmp.getRoot(), "rules.hny");
		try (PrintWriter out = new PrintWriter(script, "UTF-8")) {
			out.println("// nothing yet");
		}
		MainWindow s = Gui.open(null);
		Gui.edt(() -> s.openArguments(new String[] { script.getPath() }, false));
		assertFalse(s.isDisplayable());
		assertEquals(script.getPath() + " - Honey script editor", Gui.showing(EventProcessorEditorWindow.class).getTitle());
	}
}
