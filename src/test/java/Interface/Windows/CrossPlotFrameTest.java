package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The table's Cross plot button opens a CrossPlotFrame with the selected series as columns and
 * rows, coloured by time; the +/- buttons set and clear the flags of the highlighted entries.
 */
public class CrossPlotFrameTest {

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	private static int coloured(BufferedImage img, int x0, int y0, int w, int h) {
		int n = 0;
		for (int y = y0; y < y0 + h; y++)
			for (int x = x0; x < x0 + w; x++) {
				int rgb = img.getRGB(x, y) & 0xffffff;
				int r = rgb >> 16, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
				if (r != g || g != b)
					n++;
			}
		return n;
	}

	@Test
	public void plusMinusButtonsSetAndClearFlags() throws Exception {
		MainWindow window = DataWindowsFixture.open("data.csv", DataWindowsFixture.CSV);
		SymbolTable symbols = DataWindowsFixture.symbols(window);
		JTable t = symbols.table;
		t.setRowSelectionInterval(DataWindowsFixture.row(t, "a"), DataWindowsFixture.row(t, "b"));
		Gui.click(Gui.button(symbols.getContentPane(), "Cross plot"));

		CrossPlotFrame f = Gui.opened(CrossPlotFrame.class);
		Container c = f.getContentPane();
		JList list = Gui.first(c, JList.class);
		assertEquals("[Time] [color];a [col] [row];b [col] [row];c;", DataWindowsFixture.items(list));

		// a 2 x 2 grid of cells, each with coloured points besides its white frame and labels
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> {
			f.plotPanel.setSize(400, 300);
			f.plotPanel.paint(img.getGraphics());
		});
		for (int x0 = 0; x0 < 400; x0 += 200)
			for (int y0 = 0; y0 < 300; y0 += 150)
				assertTrue(coloured(img, x0, y0, 200, 150) > 0);

		list.setSelectedIndices(new int[] { 0, 1, 3 });
		Gui.click(Gui.button(c, "- Col"));
		Gui.click(Gui.button(c, "+ Row"));
		Gui.click(Gui.button(c, "- Color"));
		// "[Time]" takes no column or row flag
		assertEquals("[Time];a [row];b [col] [row];c [row];", DataWindowsFixture.items(list));
		list.setSelectedIndices(new int[] { 0, 2 });
		Gui.click(Gui.button(c, "+ Col"));
		Gui.click(Gui.button(c, "+ Color"));
		Gui.click(Gui.button(c, "- Row"));
		assertEquals("[Time] [color];a [row];b [col] [color];c [row];", DataWindowsFixture.items(list));

		f.setFlag("b", false, AttributeType.color);
		assertEquals("[Time] [color];a [row];b [col];c [row];", DataWindowsFixture.items(list));
	}
}
