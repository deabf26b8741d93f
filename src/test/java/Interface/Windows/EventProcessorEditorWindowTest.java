/*
 * Drives the script editor that MainWindow opens for a .tit file given as an argument, with one
 * fresh temp folder and run.tit per test. The editor and its syntax text area are looked up among
 * the showing windows, and the tests act on them through the menu bar, the keyboard and file
 * choosers that Gui answers in advance. Results are read from the title (the path, plus '*' while
 * unsaved), from the files on disk and from the progress frame of a run. Every window is disposed
 * after each test, so Gui.showing and Gui.opened find only the windows of the current test.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Honey script editor on a .tit file given on the command line: edit, save, run, graph. The
 * stand-in honey (stubs/) must be on the PATH.
 */
public class EventProcessorEditorWindowTest {

	/**
	 * Folder of run.tit; the run outputs out.bin and honeyStats/run.png are expected here, next to
	 * the script.
	 */
	private File dir;
	private File script;
	private EventProcessorEditorWindow editor;
	private RSyntaxTextArea text;

	@Before
	public void openScript() throws Exception {
		dir = Files.createTempDirectory("honeyeditor").toFile();
		script = new File(dir, "run.tit");
		// The script saves to the relative file:out.bin, so finding out.bin in dir shows that the
		// run used the script's folder as its working folder.
		Files.write(script.toPath(), "# test\n$ALL = echo \"#.*\"\nprint $ALL\nsaveBufferedBin $ALL file:out.bin\n"
				.getBytes("UTF-8"));
		new MainWindow().openArguments(new String[] { script.getPath() }, false);
		// Gui.showing returns null when no editor is showing, and the next line then fails with a
		// NullPointerException.
		editor = Gui.showing(EventProcessorEditorWindow.class);
		text = Gui.first(editor, RSyntaxTextArea.class);
	}

	@After
	public void disposeAll() throws Exception {
		Gui.disposeAll();
	}

	/** Clicks the item of the editor's menu bar, e.g. "Run", "Run script". */
	private void click(String menu, String item) throws Exception {
		// Gui.item throws AssertionError when a label is not found, so a renamed menu entry fails
		// here with the path in the message.
		Gui.click(Gui.item(Gui.first(editor, JMenuBar.class), menu, item));
	}

	@Test
	public void editMarksModifiedAndCtrlSSaves() throws Exception {
		assertEquals(script.getPath() + " - Honey script editor", editor.getTitle());
		assertTrue(text.getText().startsWith("# test\n"));

		// invokeAndWait returns only once the insert has run on the event thread, so the next
		// assertion sees the title as it is after the edit.
		SwingUtilities.invokeAndWait(() -> text.insert("# more\n", 0));
		assertEquals(script.getPath() + "* - Honey script editor", editor.getTitle());

		// The KEY_PRESSED goes straight to the text area, so the save is reached through the
		// component's key handling and not through a menu click.
		SwingUtilities.invokeAndWait(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, 's')));
		assertEquals(script.getPath() + " - Honey script editor", editor.getTitle());
		// The insert at offset 0 put the new line ahead of the loaded text, hence "# more\n#
		// test\n".
		assertTrue(new String(Files.readAllBytes(script.toPath()), "UTF-8").startsWith("# more\n# test\n"));
	}

	@Test
	public void saveAsWritesTheChosenFile() throws Exception {
		File other = new File(dir, "copy.tit");
		// choose must come before the click: its watcher thread answers the next file chooser that
		// shows, and the click opens that chooser modally.
		Gui.choose(other);
		click("File", "Save as");

		assertEquals(other.getPath() + " - Honey script editor", editor.getTitle());
		assertTrue(new String(Files.readAllBytes(other.toPath()), "UTF-8").contains("print $ALL"));

		// a file that cannot be written is not saved, so Run script does not run it
		Gui.choose(new File(dir, "missing/run.tit"));
		click("File", "Save as");
		click("Run", "Run script");
		assertNull(Gui.opened(ProgressBarWindow.class));
	}

	@Test
	public void openLoadsTheChosenFile() throws Exception {
		File other = new File(dir, "other.hny");
		Files.write(other.toPath(), "print $X".getBytes("UTF-8"));
		Gui.choose(other);
		click("File", "Open");

		// The file holds "print $X" with no newline, yet the document reads back with a trailing
		// "\n".
		assertEquals("print $X\n", text.getText());
		assertEquals(other.getPath() + " - Honey script editor", editor.getTitle());

		// a file that cannot be read leaves the document as it was
		Gui.choose(new File(dir, "missing.hny"));
		click("File", "Open");
		assertEquals("print $X\n", text.getText());
		assertEquals(other.getPath() + " - Honey script editor", editor.getTitle());
	}

	@Test
	public void newAfterEditsAsksAndNoKeepsTheDocument() throws Exception {
		SwingUtilities.invokeAndWait(() -> text.insert("# more\n", 0));
		// The answer is queued before the click; the watcher presses "No" in the dialog that New
		// opens while edits are unsaved.
		Gui.answer(JDialog.class, c -> Gui.button(c, "No").doClick(0));
		click("File", "New");
		assertTrue(text.getText().startsWith("# more\n"));

		// No answer is queued after this save, so the second New must clear the document without
		// asking.
		SwingUtilities.invokeAndWait(() -> editor.save());
		click("File", "New");
		assertEquals("", text.getText());
		assertEquals("new document - Honey script editor", editor.getTitle());
	}

	@Test
	public void runScriptRunsHoneyInTheScriptFolder() throws Exception {
		click("Run", "Run script");

		File out = new File(dir, "out.bin");
		// Polls for up to 15 s until the progress frame is gone and out.bin exists, else it fails
		// with "timed out".
		Gui.waitFor(() -> Gui.opened(ProgressBarWindow.class) == null && out.exists());
		// the script wrote its result next to itself and the run ended without errors
		assertTrue(out.exists());
		assertEquals(null, Gui.opened(ProgressBarWindow.class));
	}

	@Test
	public void scriptGivenByABareNameRunsAndGraphsInTheWorkingDirectory() throws Exception {
		// by its bare name from its folder, then by a relative path with its folder from the one above
		File sub = new File("rel-folder");
		// The mkdir result is ignored, so a folder left from an earlier run is reused.
		sub.mkdir();
		try {
			// First pass: a bare name in the working directory. Second pass:
			// rel-folder/bare-name.tit, a relative path with a folder.
			for (File given : new File[] { new File("bare-name.tit"), new File(sub, "bare-name.tit") }) {
				// Resolved against the working directory, this is where the run and the graph are
				// expected to write.
				File folder = given.getAbsoluteFile().getParentFile();
				File out = new File(folder, "bare-name.bin"), png = new File(folder, "honeyStats/bare-name.png");
				Files.write(given.toPath(), "$ALL = echo \"#.*\"\nsaveBufferedBin $ALL file:bare-name.bin\n".getBytes("UTF-8"));
				try {
					// Drops the editor from @Before and from the previous pass, so Gui.showing
					// finds the editor just opened.
					Gui.disposeAll();
					new MainWindow().openArguments(new String[] { given.getPath() }, false);
					editor = Gui.showing(EventProcessorEditorWindow.class);
					click("Run", "Run script");
					Gui.waitFor(() -> Gui.opened(ProgressBarWindow.class) == null && out.exists());
					assertTrue(given.getPath(), out.exists());

					click("Run", "Refresh graph");
					// The graph is done once statusLabel holds an icon; the picture is
					// honeyStats/<script name without extension>.png.
					Gui.waitFor(() -> editor.statusLabel.getIcon() != null);
					assertTrue(given.getPath(), png.exists());
				} finally {
					// The png goes before its folder and sub goes last, because File.delete
					// removes a directory only when it is empty.
					given.delete();
					out.delete();
					png.delete();
					png.getParentFile().delete();
				}
			}
		} finally {
			sub.delete();
		}
	}

	@Test
	public void refreshGraphShowsTheScriptPicture() throws Exception {
		click("Run", "Refresh graph");

		Gui.waitFor(() -> editor.statusLabel.getIcon() != null);
		assertNotNull(editor.statusLabel.getIcon());
		assertTrue(new File(dir, "honeyStats/run.png").exists());
		// only compiled: nothing was run
		assertFalse(new File(dir, "out.bin").exists());
	}

	@Test
	public void failingRunIsReportedInTheProgressWindow() throws Exception {
		// Replaces the whole script with one line that the run is expected to reject.
		SwingUtilities.invokeAndWait(() -> text.setText("frobnicate\n"));
		click("Run", "Run script");

		// Read right after the click, so the progress frame must already be displayable; otherwise
		// progress is null and waitFor throws.
		ProgressBarWindow progress = Gui.opened(ProgressBarWindow.class);
		Gui.waitFor(() -> progress.finished);
		assertTrue(progress.hasErrors);
	}
}
