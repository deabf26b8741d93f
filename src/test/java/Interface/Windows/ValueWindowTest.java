/*
 * Tests the Values on cursor entry of a layout's menu on the shared CSV fixture. The helper sets
 * the plotter's marker and cursor times, clicks the entry for the first layout and returns the
 * table of the value window that opens; one test checks the statistics of series a over a range
 * with three points, the other that a range holding no point gives an empty table.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Interface.actions.ContextMenus;
import eventviewer.Layout;

/**
 * Right-click a layout > Values on cursor: the statistics of its series between marker and
 * cursor.
 */
public class ValueWindowTest {

	private MainWindow window;

	@Before
	public void open() throws Exception {
		window = DataWindowsFixture.open("data.csv", DataWindowsFixture.CSV);
	}

	@After
	public void close() throws Exception {
		Gui.disposeAll();
	}

	private JTable valuesOfLayoutA(double marker, double cursor) throws Exception {
		window.plotter.markerTime = marker;
		// Set before the menu is built and clicked, so the value window reads this range.
		window.plotter.cursorTime = cursor;
		// autoConfigure made one layout per series, in name order
		Layout a = (Layout) window.viewDocument.layouts.get(0);
		AbstractButton item = Gui.button(new ContextMenus(window, a), "Values on cursor");
		Gui.click(item);
		return Gui.first(Gui.opened(ValueWindow.class).getContentPane(), JTable.class);
	}

	@Test
	public void statisticsBetweenMarkerAndCursor() throws Exception {
		JTable t = valuesOfLayoutA(1.5, 4);
		assertEquals(1, t.getRowCount());
		// a at times 2, 3, 4 is 2, 3, 6: mean 11/3, population sd sqrt(26/9)
		assertEquals("a", t.getValueAt(0, 0));
		assertEquals(3, t.getValueAt(0, 1));
		assertEquals(2f, (Float) t.getValueAt(0, 2), 0);
		assertEquals(6f, (Float) t.getValueAt(0, 3), 0);
		// Columns 4 and 5 give the first and last times in range, 2 and 4; the mean is (2 + 3 + 6)
		// / 3 = 11/3, and the squared deviations 25/9, 4/9 and 49/9 sum to 78/9, which divided by
		// 3 gives 26/9.
		assertEquals(2.0, (Double) t.getValueAt(0, 4), 0);
		assertEquals(4.0, (Double) t.getValueAt(0, 5), 0);
		assertEquals(11.0 / 3, (Double) t.getValueAt(0, 6), 1e-9);
		assertEquals(Math.sqrt(26.0 / 9), (Double) t.getValueAt(0, 7), 1e-9);
	}

	@Test
	public void noRowWhenNoPointFallsInTheRange() throws Exception {
		// 4.2 to 4.8 lies after the last point of a at time 4, so no row is made.
		assertEquals(0, valuesOfLayoutA(4.2, 4.8).getRowCount());
	}
}
