package Luncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;

import Interface.Windows.Gui;
import Interface.Windows.MainWindow;

/**
 * Render mode: --render <view or data file> <out.png> <width> <height> writes the plot and ends.
 */
public class MainTest extends Gui.WindowTest {

	private static void assertPlot(File png, int width, int height) throws Exception {
		BufferedImage image = ImageIO.read(png);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		Set<Integer> colors = new HashSet<Integer>();
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				colors.add(image.getRGB(x, y));
		// background, axis text and two coloured curves
		assertTrue(colors.size() > 4);
	}

	@Test
	public void renderWritesThePlotOfADataFileAndOfAView() throws Exception {
		File csv = Gui.csv(tmp.getRoot());
		File out = new File(tmp.getRoot(), "csv.png");
		Main.main(new String[] { "--render", csv.getPath(), out.getPath(), "400", "300" });
		assertPlot(out, 400, 300);

		// a view of the same data, saved by the program
		MainWindow maker = new MainWindow();
		maker.openArguments(new String[] { csv.getPath() }, true);
		File view = new File(tmp.getRoot(), "view.xml");
		maker.viewDocument.save(view.getPath());
		Gui.edt(maker::dispose);
		out = new File(tmp.getRoot(), "view.png");
		Main.main(new String[] { "--render", view.getPath(), out.getPath(), "320", "200" });
		assertPlot(out, 320, 200);
	}
}
