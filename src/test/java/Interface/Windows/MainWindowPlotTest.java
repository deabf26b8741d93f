/*
 * Checks the toolbar and the plot of the main window that the fixture opens on its CSV. Gui.drag
 * moves the mouse between two x positions at height 60 with one button, and the plotter's marker,
 * cursor, start time and span show what the active mode did with it. The mode buttons form a group
 * in which only the active mode's button is disabled. The Y-axis and time-window buttons are told
 * apart only by their text, in the order they are laid out, and the scroll bars and the wheel are
 * driven directly on the event thread.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import Interface.TimelinePainter;
import Interface.actions.ContextMenus;

/**
 * The toolbar and the plot of a real main window holding a CSV: the mouse-mode buttons and what
 * each mode does with the mouse, the Y-axis and time-window buttons, the scroll bars and the wheel.
 */
public class MainWindowPlotTest extends Gui.CsvWindowTest {

	/**
	 * Only the current mode's button is disabled; the tooltip names the button that fails.
	 */
	private void assertMode(JButton current) {
		for (JButton b : new JButton[] { w.automodeButton, w.cursorModeButton, w.zoomModeButton, w.moveModeButton })
			assertEquals(b.getToolTipText(), b != current, b.isEnabled());
	}

	@Test
	public void modeButtonsLeaveOnlyTheCurrentModeDisabled() throws Exception {
		assertMode(w.automodeButton);
		// The cycle ends on automode, the mode it started in.
		for (JButton b : new JButton[] { w.cursorModeButton, w.zoomModeButton, w.moveModeButton, w.automodeButton }) {
			Gui.click(b);
			assertMode(b);
		}
	}

	@Test
	public void cursorModeMeasuresTheTimeBetweenPressAndRelease() throws Exception {
		Gui.click(w.cursorModeButton);
		// Pressing at 300 and releasing at 400 places the marker before the cursor, both inside
		// the visible window.
		Gui.drag(w, 300, 400, 60, MouseEvent.BUTTON1);
		TimelinePainter p = w.plotter;
		assertTrue(p.cursorTime > p.markerTime);
		assertTrue(p.markerTime > p.startTime && p.cursorTime < p.startTime + p.span);
	}

	@Test
	public void zoomModeZoomsOnTheDraggedBand() throws Exception {
		Gui.click(w.zoomModeButton);
		double start = w.plotter.startTime, span = w.plotter.span;
		// The band of 100 pixels has to leave less than half of the span, starting inside the old
		// window.
		Gui.drag(w, 300, 400, 60, MouseEvent.BUTTON1);
		assertTrue(w.plotter.span < span / 2);
		assertTrue(w.plotter.startTime > start && w.plotter.startTime < start + span);
	}

	@Test
	public void moveModePansAndOpensTheLayoutMenuOverItsLabel() throws Exception {
		Gui.click(w.moveModeButton);
		double start = w.plotter.startTime, span = w.plotter.span;
		// Dragging from 400 back to 300 moves the start later without changing the span.
		Gui.drag(w, 400, 300, 60, MouseEvent.BUTTON1);
		assertTrue(w.plotter.startTime > start);
		assertEquals(span, w.plotter.span, 1e-9);

		// press and release over the label column of the first layout
		Gui.drag(w, 5, 5, 60, MouseEvent.BUTTON1);
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		assertTrue(path.length > 0 && path[0] instanceof ContextMenus);
		Gui.edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
	}

	@Test
	public void layoutMenuValuesCoverTheMeasuredInterval() throws Exception {
		// measured leftwards, so the cursor is before the marker
		Gui.click(w.cursorModeButton);
		// Here the marker falls at the press (400) and the cursor at the release (300), so the
		// interval runs from the cursor to the marker.
		Gui.drag(w, 400, 300, 60, MouseEvent.BUTTON1);
		double from = w.plotter.cursorTime, to = w.plotter.markerTime;
		assertTrue(from < to);

		Gui.click(w.moveModeButton);
		Gui.drag(w, 5, 5, 60, MouseEvent.BUTTON1);
		JMenuItem values = null;
		// Looks up the item among the popup's entries and closes the popup before clicking the
		// item directly.
		for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements())
			if ("Values on cursor".equals(((JMenuItem) e).getText()))
				values = (JMenuItem) e;
		Gui.edt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
		Gui.click(values);

		JTable table = Gui.first(Gui.showing(ValueWindow.class), JTable.class);
		assertEquals(1, table.getRowCount());
		// Columns 4 and 5 hold the first and last times found in the interval, and column 1 the
		// count, which is expected to be one per whole time unit: a first time of 40 and a last of
		// 60 would give 21.
		double first = (Double) table.getValueAt(0, 4), last = (Double) table.getValueAt(0, 5);
		assertTrue(first >= from && last <= to);
		assertEquals((int) (last - first) + 1, table.getValueAt(0, 1));
	}

	@Test
	public void automodePicksTheModeFromTheMouseButton() throws Exception {
		double span = w.plotter.span;
		// In automode the left button measures like cursor mode, the right button pans, and the
		// middle button zooms.
		Gui.drag(w, 300, 400, 60, MouseEvent.BUTTON1);
		assertTrue(w.plotter.cursorTime > w.plotter.markerTime);
		assertEquals(span, w.plotter.span, 1e-9);

		double start = w.plotter.startTime;
		Gui.drag(w, 400, 300, 60, MouseEvent.BUTTON3);
		assertTrue(w.plotter.startTime > start);

		Gui.drag(w, 300, 400, 60, MouseEvent.BUTTON2);
		assertTrue(w.plotter.span < span / 2);
	}

	@Test
	public void timeScrollBarThumbCoversTheWholeDataAtFirst() throws Exception {
		File csv = tmp.newFile("long.csv");
		// 101 rows at times 0, 10, ..., 1000.
		try (PrintWriter out = new PrintWriter(csv, "UTF-8")) {
			out.println("time,a");
			for (int t = 0; t <= 1000; t += 10)
				out.println(t + "," + t);
		}
		MainWindow longer = Gui.open(csv);
		// A maximum and a visible amount that are both 1000 make the thumb fill the bar.
		assertEquals(1000, longer.xScrollBar.getMaximum());
		assertEquals(1000, longer.xScrollBar.getVisibleAmount());
	}

	@Test
	public void yAxisAndTimeWindowButtonsScrollBarsAndWheel() throws Exception {
		List<JButton> buttons = Gui.all(w.getContentPane(), JButton.class);
		// Keeps only the buttons whose text is exactly +, R or -.
		buttons.removeIf(b -> !b.getText().matches("[+R-]"));
		// Y axis + - R beside the plot, then the time window + - beside "Window size :"
		assertEquals(5, buttons.size());
		TimelinePainter p = w.plotter;
		float height = p.totalHeight;

		Gui.click(buttons.get(0));
		// Y-axis + divides the total height by 1.3, two presses of - leave it above where it
		// started, and R restores the view's weight with no vertical scroll.
		assertEquals(height / 1.3f, p.totalHeight, 1e-4);
		Gui.click(buttons.get(1));
		Gui.click(buttons.get(1));
		assertTrue(p.totalHeight > height);
		Gui.click(buttons.get(2));
		assertEquals(w.viewDocument.getWeight(), p.totalHeight, 1e-6);
		assertEquals(0f, p.scrollOffset, 0f);

		double span = p.span;
		// Time-window + multiplies the span by 1.3, shows the new value in the size field with the
		// shared number format, and - brings it back.
		Gui.click(buttons.get(3));
		assertEquals(span * 1.3, p.span, 1e-3);
		assertEquals(TimelinePainter.numberFormat.format(p.span), w.windowSizeField.getText());
		Gui.click(buttons.get(4));
		assertEquals(span, p.span, 1e-3);

		// the bars scroll once the view is narrower than the layouts and the data; the
		// vertical one in hundredths
		Gui.click(buttons.get(0));
		Gui.click(buttons.get(4));
		Gui.click(buttons.get(4));
		Gui.edt(() -> w.yScrollBar.setValue(10));
		// The vertical bar works in hundredths, so a value of 10 is an offset of 0.1; the
		// horizontal bar's value is the start time itself.
		assertEquals(0.1f, p.scrollOffset, 1e-6);
		Gui.edt(() -> w.xScrollBar.setValue(30));
		assertEquals(30, p.startTime, 1e-9);

		span = p.span;
		// One wheel step of 3 units widens the span by 1.3, as the time-window + does.
		Gui.edt(() -> w.plotPanel.dispatchEvent(new MouseWheelEvent(w.plotPanel, MouseEvent.MOUSE_WHEEL,
				System.currentTimeMillis(), 0, 300, 60, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)));
		assertEquals(span * 1.3, p.span, 1e-3);
	}
}
