package Interface.Windows;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import Interface.ProgressLogger;

/**
 * Drives a real MainWindow the way a user does: menu items found by label, buttons, mouse
 * events, and answers to the modal dialogs they open.
 */
public final class Gui {

	static {
		// Keeps the program's user preferences (recent views, view slots...) out of the real ones
		// when the tests run outside Maven, whose surefire sets the folder.
		try {
			if (System.getProperty("java.util.prefs.userRoot") == null)
				System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Base of the tests on windows: a temp folder, and every window disposed after each test. */
	public abstract static class WindowTest {
		@Rule
		public TemporaryFolder tmp = new TemporaryFolder();

		@After
		public void close() throws Exception {
			disposeAll();
		}
	}

	/** Base of the tests on a main window holding csv(), opened before each test. */
	public abstract static class CsvWindowTest extends WindowTest {
		protected MainWindow w;

		@Before
		public void openCsv() throws Exception {
			w = open(csv(tmp.getRoot()));
		}
	}

	/** A progress logger that keeps what it is told: the errors, and every report as text. */
	public static final class Log implements ProgressLogger {
		public final List<Exception> errors = new ArrayList<Exception>();
		public final StringBuilder text = new StringBuilder();
		public void reportProgress(float progress) {}
		public void showMessage(String message) { text.append(message).append('\n'); }
		public void complete() {}
		public void showError(Exception e) { errors.add(e); text.append(e).append('\n'); }
		public void showWarning(Exception e) { text.append(e).append('\n'); }
		public void showErrorMessage(String message, Exception e) { errors.add(e); text.append(message).append(e).append('\n'); }
		public void showWarningMessage(String warning) { text.append(warning); }
	}

	/** A CSV with a time column and two series, a rising and a falling one. */
	public static File csv(File dir) throws IOException {
		File f = new File(dir, "data.csv");
		try (PrintWriter out = new PrintWriter(f, "UTF-8")) {
			out.println("time,a,b");
			for (int t = 0; t <= 100; t++)
				out.println(t + "," + (t % 10) + "," + (100 - t));
		}
		return f;
	}

	/** A main window shown at 800x600, with the file loaded as the command line does. */
	public static MainWindow open(File file) throws Exception {
		MainWindow w = new MainWindow();
		w.setSize(800, 600);
		w.setVisible(true);
		if (file != null)
			w.openArguments(new String[] { file.getPath() }, true);
		edt(() -> {
			w.validate();
			w.plotPanel.paintImmediately(0, 0, w.plotPanel.getWidth(), w.plotPanel.getHeight());
		});
		return w;
	}

	/** A main window sized 800x600 but not shown, with the view opened on the event thread. */
	public static MainWindow openView(File view) throws Exception {
		MainWindow[] w = new MainWindow[1];
		edt(() -> {
			w[0] = new MainWindow();
			w[0].setSize(800, 600);
			w[0].openArguments(new String[] { view.getPath() }, true);
		});
		return w[0];
	}

	/** A view in the folder of data.csv with series cpu0, cpu1 and mem, in layouts "cpu" and "mem". */
	public static File cpuMemView(File dir) throws IOException {
		Files.write(new File(dir, "data.csv").toPath(), "time,cpu0,cpu1,mem\n0,1,2,3\n1,2,3,4\n2,3,1,5\n".getBytes());
		File view = new File(dir, "view.xml");
		Files.write(view.toPath(), ("<config><file path=\"data.csv\" prefix=\"\" enable=\"true\"/>"
				+ "<layout title=\"cpu\"><predicates name=\"cpu.*\" label=\"\"/></layout>"
				+ "<layout title=\"mem\"><predicates name=\"mem\" label=\"\"/></layout></config>").getBytes());
		return view;
	}

	public static void edt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	/** The menu item reached through the given labels, e.g. "File", "Set viewer size", "800x600". */
	public static JMenuItem item(MainWindow w, String... path) {
		return item(w.getJMenuBar(), path);
	}

	/** The menu item reached through the labels from a menu bar or a popup menu. */
	public static JMenuItem item(MenuElement root, String... path) {
		JMenuItem found = findItem(root, path);
		if (found == null)
			throw new AssertionError("no menu item " + String.join(" > ", path));
		return found;
	}

	/** The menu item reached through the labels from a menu bar or a popup menu, or null. */
	public static JMenuItem findItem(MenuElement root, String... path) {
		MenuElement current = root;
		for (String label : path) {
			MenuElement next = null;
			MenuElement[] children = current instanceof JMenu ? ((JMenu) current).getPopupMenu().getSubElements()
					: current.getSubElements();
			for (MenuElement e : children)
				if (next == null && e instanceof JMenuItem && label.equals(((JMenuItem) e).getText()))
					next = e;
			if (next == null)
				return null;
			current = next;
		}
		return (JMenuItem) current;
	}

	public static void click(AbstractButton b) throws Exception {
		edt(() -> b.doClick(0));
	}

	public static void click(MainWindow w, String... path) throws Exception {
		click(item(w, path));
	}

	/** Runs the action of the menu's entry on the event thread, as a click would. */
	public static void run(JPopupMenu menu, String text) throws Exception {
		JMenuItem item = item(menu, text);
		edt(() -> item.getAction().actionPerformed(new ActionEvent(item, 0, text)));
	}

	/** Components of a type inside c, in adding order. */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static <T> T first(Container c, Class<T> type) {
		List<T> found = all(c, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The n-th (from 0) button labelled text inside c. */
	public static AbstractButton button(Container c, String text, int n) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()) && n-- == 0)
				return b;
		throw new AssertionError("no button " + text);
	}

	public static AbstractButton button(Container c, String text) {
		return button(c, text, 0);
	}

	/**
	 * When a showing window matches, runs the answer on the event thread, so a modal dialog
	 * opened by the next click gets closed.
	 */
	public static void answer(Predicate<Window> match, Consumer<Window> answer) {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 30000;
			while (System.currentTimeMillis() < end) {
				for (Window win : Window.getWindows()) {
					if (win.isShowing() && match.test(win)) {
						SwingUtilities.invokeLater(() -> answer.accept(win));
						return;
					}
				}
				sleep(50);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Acts on the content pane of the next dialog of the type once it shows. */
	public static void answer(Class<? extends RootPaneContainer> type, Consumer<Container> step) {
		answer(type::isInstance, win -> step.accept(((RootPaneContainer) win).getContentPane()));
	}

	/** Answers the next file chooser with the file (null cancels) and returns the chooser. */
	public static JFileChooser[] choose(File file) {
		JFileChooser[] seen = new JFileChooser[1];
		answer(win -> first(win, JFileChooser.class) != null, win -> {
			JFileChooser chooser = first(win, JFileChooser.class);
			seen[0] = chooser;
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		return seen;
	}

	public static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			sleep(50);
		}
		edt(() -> {
		});
	}

	public static <T extends Window> T showing(Class<T> type) {
		for (Window win : Window.getWindows())
			if (win.isShowing() && type.isInstance(win))
				return type.cast(win);
		return null;
	}

	/** Waits for a window of the type to show and returns it. */
	public static <T extends Window> T await(Class<T> type) throws Exception {
		waitFor(() -> showing(type) != null);
		return showing(type);
	}

	/** The frame of that type the program opened last and has not disposed. */
	public static <T extends Frame> T opened(Class<T> type) {
		T last = null;
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && f.isDisplayable())
				last = type.cast(f);
		return last;
	}

	public static void mouse(MainWindow w, int id, int x, int y, int button) throws Exception {
		int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK
				: button == MouseEvent.BUTTON2 ? MouseEvent.BUTTON2_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
		edt(() -> w.plotPanel.dispatchEvent(new MouseEvent(w.plotPanel, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_RELEASED ? 0 : mask, x, y, 1, false, button)));
	}

	/** Press at x1, drag to x2, release there, all at height y. */
	public static void drag(MainWindow w, int x1, int x2, int y, int button) throws Exception {
		mouse(w, MouseEvent.MOUSE_PRESSED, x1, y, button);
		mouse(w, MouseEvent.MOUSE_DRAGGED, x2, y, button);
		mouse(w, MouseEvent.MOUSE_RELEASED, x2, y, button);
	}

	/** Disposes every window, on the event thread. */
	public static void disposeAll() throws Exception {
		edt(() -> {
			for (Window win : Window.getWindows())
				win.dispose();
		});
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
