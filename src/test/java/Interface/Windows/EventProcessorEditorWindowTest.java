package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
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

	private File dir;
	private File script;
	private EventProcessorEditorWindow editor;
	private RSyntaxTextArea text;

	@Before
	public void openScript() throws Exception {
		dir = Files.createTempDirectory("honeyeditor").toFile();
		script = new File(dir, "run.tit");
		Files.write(script.toPath(), "# test\n$ALL = echo \"#.*\"\nprint $ALL\nsaveBufferedBin $ALL file:out.bin\n"
				.getBytes("UTF-8"));
		new MainWindow().openArguments(new String[] { script.getPath() }, false);
		for (Frame f : Frame.getFrames())
			if (f instanceof EventProcessorEditorWindow && f.isShowing())
				editor = (EventProcessorEditorWindow) f;
		text = find(editor, RSyntaxTextArea.class, null);
	}

	@After
	public void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	private static <T extends Component> T find(Container c, Class<T> type, String label) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)
					&& (label == null || (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()))))
				return type.cast(child);
			if (child instanceof Container && find((Container) child, type, label) != null)
				return find((Container) child, type, label);
		}
		return null;
	}

	/** Clicks the item of the editor's menu bar, e.g. "Run", "Run script". */
	private void click(String menu, String item) throws Exception {
		JMenu m = find(find(editor, JMenuBar.class, null), JMenu.class, menu);
		JMenuItem i = find(m.getPopupMenu(), JMenuItem.class, item);
		SwingUtilities.invokeAndWait(() -> i.doClick(0));
	}

	/** When a dialog shows, runs the answer on it from the event thread. */
	private static void answer(java.util.function.Consumer<JDialog> answer) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) {
						SwingUtilities.invokeLater(() -> answer.accept((JDialog) w));
						return;
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static ProgressBarWindow progressWindow() {
		for (Frame f : Frame.getFrames())
			if (f instanceof ProgressBarWindow && f.isDisplayable())
				return (ProgressBarWindow) f;
		return null;
	}

	@Test
	public void editMarksModifiedAndCtrlSSaves() throws Exception {
		assertEquals(script.getPath() + " - Honey script editor", editor.getTitle());
		assertTrue(text.getText().startsWith("# test\n"));

		SwingUtilities.invokeAndWait(() -> text.insert("# more\n", 0));
		assertEquals(script.getPath() + "* - Honey script editor", editor.getTitle());

		SwingUtilities.invokeAndWait(() -> text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_S, 's')));
		assertEquals(script.getPath() + " - Honey script editor", editor.getTitle());
		assertTrue(new String(Files.readAllBytes(script.toPath()), "UTF-8").startsWith("# more\n# test\n"));
	}

	@Test
	public void saveAsWritesTheChosenFile() throws Exception {
		File other = new File(dir, "copy.tit");
		answer(d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			chooser.setSelectedFile(other);
			chooser.approveSelection();
		});
		click("File", "Save as");

		assertEquals(other.getPath() + " - Honey script editor", editor.getTitle());
		assertTrue(new String(Files.readAllBytes(other.toPath()), "UTF-8").contains("print $ALL"));
	}

	@Test
	public void openLoadsTheChosenFile() throws Exception {
		File other = new File(dir, "other.hny");
		Files.write(other.toPath(), "print $X".getBytes("UTF-8"));
		answer(d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			chooser.setSelectedFile(other);
			chooser.approveSelection();
		});
		click("File", "Open");

		assertEquals("print $X\n", text.getText());
		assertEquals(other.getPath() + " - Honey script editor", editor.getTitle());
	}

	@Test
	public void newAfterEditsAsksAndNoKeepsTheDocument() throws Exception {
		SwingUtilities.invokeAndWait(() -> text.insert("# more\n", 0));
		answer(d -> find(d, AbstractButton.class, "No").doClick(0));
		click("File", "New");
		assertTrue(text.getText().startsWith("# more\n"));

		SwingUtilities.invokeAndWait(() -> editor.save());
		click("File", "New");
		assertEquals("", text.getText());
		assertEquals("new document - Honey script editor", editor.getTitle());
	}

	@Test
	public void runScriptRunsHoneyInTheScriptFolder() throws Exception {
		click("Run", "Run script");

		File out = new File(dir, "out.bin");
		for (int i = 0; i < 200 && (progressWindow() != null || !out.exists()); i++)
			Thread.sleep(50);
		// the script wrote its result next to itself and the run ended without errors
		assertTrue(out.exists());
		assertEquals(null, progressWindow());
	}

	@Test
	public void refreshGraphShowsTheScriptPicture() throws Exception {
		click("Run", "Refresh graph");

		for (int i = 0; i < 200 && editor.statusLabel.getIcon() == null; i++)
			Thread.sleep(50);
		assertNotNull(editor.statusLabel.getIcon());
		assertTrue(new File(dir, "honeyStats/run.png").exists());
		// only compiled: nothing was run
		assertFalse(new File(dir, "out.bin").exists());
	}

	@Test
	public void failingRunIsReportedInTheProgressWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> text.setText("frobnicate\n"));
		click("Run", "Run script");

		ProgressBarWindow progress = progressWindow();
		for (int i = 0; i < 200 && !progress.finished; i++)
			Thread.sleep(50);
		assertTrue(progress.hasErrors);
	}
}
