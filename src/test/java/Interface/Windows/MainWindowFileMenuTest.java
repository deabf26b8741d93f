/*
 * Opens real main windows on a small CSV written into the rule's temporary folder, and drives the
 * File menu, the import submenu, the viewer sizes, picture export, Quit and the toolbar reload
 * button. View files are written by the program itself from a window that imported the CSV.
 * Dataset loads run in the background, so waitLoaded polls until the progress window is gone and
 * the series and layouts are filled in. File choosers and option panes are answered before the
 * click that opens them, through Gui.choose and Gui.answer. The preferences lastOpenPath and
 * lastExportPictureDir are checked after an import and an export.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

import config.DatasetLoader;
import eventviewer.ViewerConfig;

/**
 * The File menu and the toolbar reload button of a real main window.
 */
public class MainWindowFileMenuTest extends Gui.WindowTest {

	/**
	 * Written anew before each test by writeCsv, so a test that rewrites it does not affect the
	 * others.
	 */
	private File csv;

	@Before
	public void writeCsv() throws Exception {
		csv = Gui.csv(tmp.getRoot());
	}

	/** A view of the CSV, saved by the program itself. */
	private File view() throws Exception {
		// The window that writes the view is disposed afterwards, so the test goes on with only
		// the window it opens itself.
		MainWindow maker = Gui.open(csv);
		File view = new File(tmp.getRoot(), "view.xml");
		maker.viewDocument.save(view.getPath());
		Gui.edt(maker::dispose);
		return view;
	}

	/** Waits until the loading started by the last click has ended with the series in. */
	private static void waitLoaded(MainWindow w) throws Exception {
		// The last condition requires the first layout's first predicate to have matched names,
		// which shows that the layouts are bound to the loaded series and not only parsed.
		Gui.waitFor(() -> Gui.showing(ProgressBarWindow.class) == null && w.dataStore.getSeries("a") != null
				&& !w.viewDocument.layouts.isEmpty()
				&& !w.viewDocument.layouts.get(0).predicates.get(0).matchedNames.isEmpty());
	}

	@Test
	public void reloadItemsAndButtonRereadViewAndData() throws Exception {
		File view = view();
		MainWindow w = Gui.open(null);
		// With no file open, both view items start disabled; opening a view path enables them and
		// puts the path at the end of the title.
		assertFalse(Gui.item(w, "File", "Reload view").isEnabled());
		assertFalse(Gui.item(w, "File", "Open view directory").isEnabled());

		w.openArguments(new String[] { view.getPath() }, true);
		assertTrue(Gui.item(w, "File", "Reload view").isEnabled());
		assertTrue(Gui.item(w, "File", "Open view directory").isEnabled());
		assertTrue(w.getTitle().endsWith(view.getPath()));

		// the view alone: a new document over the same data
		ViewerConfig document = w.viewDocument;
		DatasetLoader data = w.dataStore;
		// Reloading only the view builds a new ViewerConfig but keeps the same DatasetLoader, and
		// the two layouts of the saved view come back.
		Gui.click(w, "File", "Reload view");
		assertNotSame(document, w.viewDocument);
		assertSame(data, w.dataStore);
		assertEquals(2, w.viewDocument.layouts.size());

		// Reloading the view and the dataset replaces the data store at once, while its filling
		// goes on in the background, so the test waits for it before the next reload.
		Gui.click(w, "File", "Relead view +Dataset");
		assertNotSame(data, w.dataStore);
		waitLoaded(w);

		data = w.dataStore;
		Gui.click(w, "File", "Reload Dataset");
		assertNotSame(data, w.dataStore);
		waitLoaded(w);

		data = w.dataStore;
		// The toolbar button is picked by its tooltip text.
		JButton reload = Gui.all(w.getContentPane(), JButton.class).stream()
				.filter(b -> "Reload dataset".equals(b.getToolTipText())).findFirst().get();
		Gui.click(reload);
		assertNotSame(data, w.dataStore);
		waitLoaded(w);
		// After a toolbar reload, the view document refers to the window's new data store.
		assertSame(w.dataStore, w.viewDocument.dataStore);
	}

	@Test
	public void reloadDatasetOnAFirstRunRereadsTheFileOfTheCommandLine() throws Exception {
		// With no last opened path stored, the reload has to fall back on the file given at
		// startup; the single row of value 7 written next proves that the file was read again.
		MainWindow.preferences.remove("lastOpenPath");
		MainWindow w = Gui.open(csv);
		Files.write(csv.toPath(), "time,a,b\n0,7,7\n".getBytes("UTF-8"));
		Gui.click(w, "File", "Reload Dataset");
		Gui.waitFor(() -> Gui.showing(ProgressBarWindow.class) == null && w.dataStore.getSeries("a") != null
				&& w.dataStore.getSeries("a").points.size() == 1);
		assertEquals(7, w.dataStore.getSeries("a").points.get(0).value, 0);
	}

	@Test
	public void importItemsPreselectTheirTypeAndImport() throws Exception {
		MainWindow w = Gui.open(null);
		// Each label is paired with the extension its chooser's filter should name; the directory
		// entry has none and is checked by its selection mode instead.
		String[][] cases = { { ".evt file", "evt" }, { ".bin file", "bin" }, { ".csv LavView file", "csv" },
				{ ".csv Timed", "csv" }, { ".sevt file (experimental)", "sevt" }, { "directory", null } };
		for (String[] c : cases) {
			JFileChooser[] chooser = Gui.choose(null);
			Gui.click(w, "File", "Import file (without view)", c[0]);
			if (c[1] == null) {
				assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser[0].getFileSelectionMode());
			} else {
				assertEquals(c[0], c[1] + " files (*." + c[1] + ")", chooser[0].getFileFilter().getDescription());
			}
		}

		// This time the chooser returns the CSV, so the import really runs, and its path becomes
		// the stored last opened path.
		JFileChooser[] chooser = Gui.choose(csv);
		Gui.click(w, "File", "Import file (without view)", ".csv file");
		assertEquals("csv files (*.csv)", chooser[0].getFileFilter().getDescription());
		waitLoaded(w);
		assertEquals(2, w.viewDocument.layouts.size());
		assertEquals(csv.getPath(), MainWindow.preferences.get("lastOpenPath", null));
	}

	@Test
	public void viewerSizesResizeThePlot() throws Exception {
		MainWindow w = Gui.open(csv);
		// Each label splits on "x" or a space: "1400x425 (Linkedin)" gives 1400, 425 and
		// "(Linkedin)", and only the first two are compared; validate runs first so that the new
		// size is laid out.
		String[] sizes = { "320x200", "600x480", "800x600", "1024x768", "1280x800", "1440x900", "1170x240",
				"1400x425 (Linkedin)" };
		for (String size : sizes) {
			Gui.click(w, "File", "Set viewer size", size);
			Gui.edt(() -> w.validate());
			String[] wh = size.split("[x ]");
			assertEquals(size, Integer.parseInt(wh[0]), w.plotPanel.getWidth());
			assertEquals(size, Integer.parseInt(wh[1]), w.plotPanel.getHeight());
		}
	}

	@Test
	public void exportPictureWritesPngAndSvg() throws Exception {
		MainWindow w = Gui.open(csv);
		// The upper-case extension still has to give a PNG that ImageIO can read back at the
		// panel's size.
		File png = new File(tmp.getRoot(), "plot.PNG");
		Gui.choose(png);
		Gui.click(w, "File", "Export picture");
		BufferedImage image = ImageIO.read(png);
		assertEquals(w.plotPanel.getWidth(), image.getWidth());
		assertEquals(w.plotPanel.getHeight(), image.getHeight());

		File svg = new File(tmp.getRoot(), "plot.svg");
		Gui.choose(svg);
		Gui.click(w, "File", "Export picture");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(svg);
		assertEquals("svg", doc.getDocumentElement().getLocalName());
		// one layer group per layout, each holding its curve as line segments
		assertEquals(2, doc.getElementsByTagName("g").getLength());
		assertTrue(doc.getElementsByTagName("line").getLength() > 100);
		// The remembered export directory is the folder of the chosen file.
		assertEquals(tmp.getRoot().getPath(), MainWindow.preferences.get("lastExportPictureDir", null));

		// a name without a picture type is refused with a message
		String[] message = new String[1];
		// The hook records the message of the next option pane and closes it with OK, so the click
		// returns.
		Gui.answer(win -> win instanceof Container && Gui.first((Container) win, JOptionPane.class) != null, win -> {
			JOptionPane pane = Gui.first((Container) win, JOptionPane.class);
			message[0] = pane.getMessage().toString();
			pane.setValue(JOptionPane.OK_OPTION);
		});
		Gui.choose(new File(tmp.getRoot(), "plot"));
		Gui.click(w, "File", "Export picture");
		assertTrue(message[0], message[0].contains("Unknow exception"));
	}

	/**
	 * Answers the next confirmation pane with the given option.
	 */
	private static void answerConfirm(int option) {
		Gui.answer(win -> win instanceof Container && Gui.first((Container) win, JOptionPane.class) != null,
				win -> Gui.first((Container) win, JOptionPane.class).setValue(option));
	}

	@Test
	public void quitAsksOnlyWhenTheViewIsModified() throws Exception {
		MainWindow w = Gui.open(csv);
		// Quit on a modified view asks first: NO keeps the window displayable, and YES disposes
		// it.
		w.reloadDataset(); // marks the view modified
		answerConfirm(JOptionPane.NO_OPTION);
		Gui.click(w, "File", "Quit");
		assertTrue(w.isDisplayable());

		answerConfirm(JOptionPane.YES_OPTION);
		Gui.click(w, "File", "Quit");
		assertFalse(w.isDisplayable());

		// An unmodified window quits with no dialog left showing.
		MainWindow unmodified = Gui.open(csv);
		Gui.click(unmodified, "File", "Quit");
		assertFalse(unmodified.isDisplayable());
		assertNull(Gui.showing(javax.swing.JDialog.class));
	}
}
