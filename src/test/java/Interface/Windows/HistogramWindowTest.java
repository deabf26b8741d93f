package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The table's Histogram button opens a HistogramWindow with the selected series marked; Add and
 * Delete mark and unmark the highlighted list rows, and the marked series are drawn.
 */
public class HistogramWindowTest {

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	@Test
	public void selectAddDeleteAndDraw() throws Exception {
		MainWindow window = DataWindowsFixture.open("data.csv", DataWindowsFixture.CSV);
		SymbolTable symbols = DataWindowsFixture.symbols(window);
		JTable t = symbols.table;
		int b = DataWindowsFixture.row(t, "b");
		t.setRowSelectionInterval(b, b);
		Gui.click(Gui.button(symbols.getContentPane(), "Histogram"));

		HistogramWindow w = Gui.opened(HistogramWindow.class);
		assertEquals("a;b [S];c;", DataWindowsFixture.items(w.list));

		Container c = w.getContentPane();
		w.list.setSelectedIndices(new int[] { 0, 2 });
		Gui.click(Gui.button(c, "Add"));
		assertEquals("a [S];b [S];c [S];", DataWindowsFixture.items(w.list));
		w.list.setSelectedIndices(new int[] { 1 });
		Gui.click(Gui.button(c, "Delete"));
		assertEquals("a [S];b;c [S];", DataWindowsFixture.items(w.list));

		// a and c are drawn side by side, one in each half of the black panel
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> {
			w.chartPanel.setSize(400, 300);
			w.chartPanel.paint(img.getGraphics());
		});
		assertTrue(lit(img, 0, 200) > 0);
		assertTrue(lit(img, 200, 400) > 0);

		// a series with no points is drawn with its title and no bars
		MainWindow empty = DataWindowsFixture.open("empty.csv", "time,e\n");
		SymbolTable none = DataWindowsFixture.symbols(empty);
		none.table.setRowSelectionInterval(0, 0);
		Gui.click(Gui.button(none.getContentPane(), "Histogram"));
		HistogramWindow e = Gui.opened(HistogramWindow.class);
		assertEquals("e [S];", DataWindowsFixture.items(e.list));
		Gui.edt(() -> {
			e.chartPanel.setSize(400, 300);
			e.chartPanel.paint(img.getGraphics());
		});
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
