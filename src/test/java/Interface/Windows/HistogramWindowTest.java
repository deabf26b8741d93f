package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Test;

/**
 * The table's Histogram button opens a HistogramWindow with the selected series marked; Add and
 * Delete mark and unmark the highlighted list rows, and the marked series are drawn.
 */
public class HistogramWindowTest {

	@After
	public void close() {
		DataWindowsFixture.disposeAll();
	}

	private static String items(HistogramWindow w) {
		ListModel m = w.list.getModel();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < m.getSize(); i++)
			sb.append(m.getElementAt(i)).append(';');
		return sb.toString();
	}

	@Test
	public void selectAddDeleteAndDraw() throws Exception {
		MainWindow window = DataWindowsFixture.open("data.csv", DataWindowsFixture.CSV);
		SymbolTable symbols = new SymbolTable();
		symbols.setWorkspace(window);
		symbols.setSymbolMap(window.dataStore);
		JTable t = symbols.table;
		int b = DataWindowsFixture.row(t, "b");
		t.setRowSelectionInterval(b, b);
		DataWindowsFixture.button(symbols.getContentPane(), "Histogram").doClick();

		HistogramWindow w = DataWindowsFixture.opened(HistogramWindow.class);
		assertEquals("a;b [S];c;", items(w));

		Container c = w.getContentPane();
		w.list.setSelectedIndices(new int[] { 0, 2 });
		DataWindowsFixture.button(c, "Add").doClick();
		assertEquals("a [S];b [S];c [S];", items(w));
		w.list.setSelectedIndices(new int[] { 1 });
		DataWindowsFixture.button(c, "Delete").doClick();
		assertEquals("a [S];b;c [S];", items(w));

		// a and c are drawn side by side, one in each half of the black panel
		w.chartPanel.setSize(400, 300);
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		w.chartPanel.paint(img.getGraphics());
		assertTrue(lit(img, 0, 200) > 0);
		assertTrue(lit(img, 200, 400) > 0);
	}

	private static int lit(BufferedImage img, int x0, int x1) {
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = x0; x < x1; x++)
				if ((img.getRGB(x, y) & 0xffffff) != 0)
					n++;
		return n;
	}
}
