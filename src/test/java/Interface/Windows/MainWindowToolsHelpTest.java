/*
 * Exercises the Tools and Help menus and the popup of the tree's views row, for a window that the
 * fixture opens on its CSV. Dialogs are either awaited after the click or answered beforehand
 * through Gui.answer. The About box blocks the click that opens it, so a helper thread does the
 * user's part while the test thread sits in the click. Frames and pictures are read back with
 * ImageIO to show that they were written.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

import eventviewer.PositionNode;
import plot.PlotCanvas;

/**
 * The Tools and Help menus of a real main window holding a CSV, and the "views" tree menu.
 */
public class MainWindowToolsHelpTest extends Gui.CsvWindowTest {

	@Test
	public void videoFrameExporterWritesNumberedFrames() throws Exception {
		Gui.click(w, "Tools", "Video frame exporter");
		Window exporter = Gui.showing(VideoFrameExporter.class);
		List<JTextField> fields = Gui.all(exporter, JTextField.class);
		// begin, end, speed, then the export directory
		assertEquals("0", fields.get(0).getText());
		// Begin and end default to the whole data, 0 to 100.
		assertEquals("100", fields.get(1).getText());
		File dir = tmp.newFolder("frames");
		Gui.edt(() -> {
			fields.get(0).setText("10");
			fields.get(1).setText("13");
			fields.get(3).setText(dir.getPath());
		});
		Gui.click(Gui.button(exporter, "Go"));
		// From 10 to 13 three frames come out, numbered from img_000000, and the plotter is left
		// at 12; this fits one frame per time unit at 10, 11 and 12, with 13 itself not drawn.
		assertEquals(3, dir.list().length);
		for (int i = 0; i < 3; i++)
			assertNotNull(ImageIO.read(new File(dir, String.format("img_%06d.png", i))));
		assertEquals(12, w.plotter.startTime, 1e-9);

		// a speed of 0 is refused before any frame is drawn
		Gui.edt(() -> {
			fields.get(2).setText("0");
			fields.get(3).setText(new File(dir, "missing").getPath());
		});
		// The click runs on the event thread, so the NumberFormatException thrown there arrives
		// wrapped in an InvocationTargetException.
		try {
			Gui.click(Gui.button(exporter, "Go"));
			fail("speed 0 accepted");
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof NumberFormatException);
		}
	}

	@Test
	public void crossPlotAndHistogramOpenTheirWindows() throws Exception {
		// These windows may appear after the click returns, so the test polls for them.
		Gui.click(w, "Tools", "Cross plot");
		Gui.waitFor(() -> Gui.showing(CrossPlotFrame.class) != null);
		Gui.click(w, "Tools", "Histogram");
		Gui.waitFor(() -> Gui.showing(HistogramWindow.class) != null);
	}

	@Test
	public void viewsMenuExportsAPictureOfEachView() throws Exception {
		// Adds a view named "wide" over 10 to 60, so the export has one named view to draw.
		PositionNode view = new PositionNode(w.viewDocument.views);
		view.name = "wide";
		view.timeWindowBegin = 10;
		view.timeWindowSize = 50;
		w.viewDocument.views.positions.add(view);

		// right-click on the "views" row of the tree
		Rectangle row = w.datasetTree.getPathBounds(new TreePath(w.viewDocument.views.getPath()));
		// A right-button release flagged as a popup trigger, five pixels inside the row.
		Gui.edt(() -> w.datasetTree.dispatchEvent(new MouseEvent(w.datasetTree, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3)));
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		JMenuItem export = null;
		for (MenuElement e : path[0].getSubElements())
			if ("Export picture of all views".equals(((JMenuItem) e).getText()))
				export = (JMenuItem) e;
		Gui.edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());

		Gui.choose(new File(tmp.getRoot(), "run"));
		Gui.click(export);
		// The picture is named after the chosen file and the view, run_wide.png, and drawing it
		// leaves the plotter at the view's start of 10.
		BufferedImage image = ImageIO.read(new File(tmp.getRoot(), "run_wide.png"));
		assertEquals(w.plotPanel.getWidth(), image.getWidth());
		assertEquals(10, w.plotter.startTime, 1e-9);
	}

	@Test
	public void helpAndChangelogOpenTheirTexts() throws Exception {
		Gui.click(w, "Help", "Help");
		InfoWindow help = Gui.await(InfoWindow.class);
		assertEquals("Help", help.getTitle());
		Gui.edt(help::dispose);
		Gui.click(w, "Help", "Change log");
		assertEquals("Changelog", Gui.await(InfoWindow.class).getTitle());
	}

	@Test
	public void javaInfoShowsTheJavaVersionAndCloses() throws Exception {
		String[] text = new String[1];
		// The hook is armed before the click, reads the text and presses Close, so the click can
		// return.
		Gui.answer(win -> win instanceof JavaInfo, win -> {
			text[0] = Gui.first(win, JTextArea.class).getText();
			Gui.button(win, "Close").doClick(0);
		});
		Gui.click(w, "Help", "Java info");
		assertTrue(text[0].contains("Java version:" + System.getProperty("java.version")));
		assertEquals(null, Gui.showing(JavaInfo.class));
	}

	private static BufferedImage shot(PlotPanel widget) throws Exception {
		BufferedImage image = new BufferedImage(widget.getWidth(), widget.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> widget.paint(image.createGraphics()));
		return image;
	}

	@Test
	public void aboutAnimatesUntilClosed() throws Exception {
		About[] about = new About[1];
		BufferedImage[] shots = new BufferedImage[2];
		Exception[] failure = new Exception[1];
		// The About box blocks the click that opens it, so this thread waits for it, takes two
		// shots 300 ms apart and closes it.
		Thread user = new Thread(() -> {
			try {
				about[0] = Gui.await(About.class);
				// the canvas is remade at each resize, so the shots wait for the final size
				Gui.waitFor(() -> about[0].widget.plot != null);
				Gui.edt(about[0]::validate);
				shots[0] = shot(about[0].widget);
				Gui.sleep(300);
				shots[1] = shot(about[0].widget);
				Gui.click(Gui.button(about[0], "Close"));
			} catch (Exception e) {
				failure[0] = e;
				// never leave the modal box open
				Window open = Gui.showing(About.class);
				// invokeLater is used because this thread is not the event thread.
				if (open != null)
					SwingUtilities.invokeLater(open::dispose);
			}
		});
		user.start();
		Gui.click(w, "Help", "About");
		user.join();
		if (failure[0] != null)
			throw failure[0];
		assertFalse(about[0].isDisplayable());
		assertTrue(about[0].widget.removed);
		// At least one pixel has to differ between the two shots, which shows that the picture is
		// animated.
		boolean moved = false;
		for (int x = 0; x < shots[0].getWidth(); x++)
			for (int y = 0; y < shots[0].getHeight(); y++)
				moved |= shots[0].getRGB(x, y) != shots[1].getRGB(x, y);
		assertTrue(moved);

		// a panel shrunk to nothing gets an empty canvas, which still paints
		PlotCanvas empty = new PlotCanvas(0, 0);
		// A canvas of 0 by 0 must update and paint without throwing.
		empty.update();
		empty.paint(shots[0].createGraphics(), 2, 2);
	}
}
