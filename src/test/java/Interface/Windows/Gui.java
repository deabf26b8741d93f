package Interface.Windows;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Drives a real MainWindow the way a user does: menu items found by label, buttons, mouse
 * events, and answers to the modal dialogs they open.
 */
final class Gui {

	static {
		// Keeps the program's user preferences (recent views, view slots...) out of the real ones.
		try {
			if (System.getProperty("java.util.prefs.userRoot") == null)
				System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A CSV with a time column and two series, a rising and a falling one. */
	static File csv(File dir) throws IOException {
		File f = new File(dir, "data.csv");
		try (PrintWriter out = new PrintWriter(f, "UTF-8")) {
			out.println("time,a,b");
			for (int t = 0; t <= 100; t++)
				out.println(t + "," + (t % 10) + "," + (100 - t));
		}
		return f;
	}

	/** A main window shown at 800x600, with the file loaded as the command line does. */
	static MainWindow open(File file) throws Exception {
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

	static void edt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	/** The menu item reached through the given labels, e.g. "File", "Set viewer size", "800x600". */
	static JMenuItem item(MainWindow w, String... path) {
		MenuElement current = w.getJMenuBar();
		for (String label : path) {
			MenuElement next = null;
			MenuElement[] children = current instanceof JMenu ? ((JMenu) current).getPopupMenu().getSubElements()
					: current.getSubElements();
			for (MenuElement e : children)
				if (next == null && e instanceof JMenuItem && label.equals(((JMenuItem) e).getText()))
					next = e;
			if (next == null)
				throw new AssertionError("no menu item " + label);
			current = next;
		}
		return (JMenuItem) current;
	}

	static void click(AbstractButton b) throws Exception {
		edt(() -> b.doClick(0));
	}

	static void click(MainWindow w, String... path) throws Exception {
		click(item(w, path));
	}

	/** Components of a type inside c, in adding order. */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static <T> T first(Container c, Class<T> type) {
		List<T> found = all(c, type);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * When a showing window matches, runs the answer on the event thread, so a modal dialog
	 * opened by the next click gets closed.
	 */
	static void answer(Predicate<Window> match, Consumer<Window> answer) {
		Thread t = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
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

	/** Answers the next file chooser with the file (null cancels) and returns the chooser. */
	static JFileChooser[] choose(File file) {
		JFileChooser[] seen = new JFileChooser[1];
		answer(win -> win instanceof Container && first((Container) win, JFileChooser.class) != null, win -> {
			JFileChooser chooser = first((Container) win, JFileChooser.class);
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

	static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			sleep(50);
		}
		edt(() -> {
		});
	}

	static Window showing(Class<? extends Window> type) {
		for (Window win : Window.getWindows())
			if (win.isShowing() && type.isInstance(win))
				return win;
		return null;
	}

	static void mouse(MainWindow w, int id, int x, int y, int button) throws Exception {
		int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK
				: button == MouseEvent.BUTTON2 ? MouseEvent.BUTTON2_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
		edt(() -> w.plotPanel.dispatchEvent(new MouseEvent(w.plotPanel, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_RELEASED ? 0 : mask, x, y, 1, false, button)));
	}

	/** Press at x1, drag to x2, release there, all at height y. */
	static void drag(MainWindow w, int x1, int x2, int y, int button) throws Exception {
		mouse(w, MouseEvent.MOUSE_PRESSED, x1, y, button);
		mouse(w, MouseEvent.MOUSE_DRAGGED, x2, y, button);
		mouse(w, MouseEvent.MOUSE_RELEASED, x2, y, button);
	}

	static void disposeAll() throws Exception {
		edt(() -> {
			for (Window win : Window.getWindows())
				win.dispose();
		});
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
