/*
 * Tests the popup menu actions of the dataset tree for layouts, plots, positions and geometries on
 * a view with a cpu and a mem layout. Dialogs opened by an action are answered by handlers set up
 * before the action runs: enter types a text and presses Ok, while refuse also closes the error
 * message, records whether the dialog stayed open and cancels it. Each test then checks the
 * document's tree and, for geometries, a painted image.
 */
package Interface.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import Interface.Windows.GeometryOptionWindow;
import Interface.Windows.Gui;
import Interface.Windows.LayoutPropertiesDialog;
import Interface.Windows.MainWindow;
import Interface.Windows.PlotPropertiesDialog;
import Interface.Windows.PositionOptionWindow;
import Interface.Windows.SelectGeometryWindow;
import eventviewer.FilterNode;
import eventviewer.Layout;
import eventviewer.PositionNode;
import geometry.Geometry;
import geometry.HorizontalLine;

public class TreeActionsTest extends Gui.WindowTest {
	MainWindow window;
	/**
	 * The two layouts of the cpu/mem view, in document order.
	 */
	Layout cpu, mem;

	@Before
	public void openView() throws Exception {
		window = Gui.openView(Gui.cpuMemView(tmp.getRoot()));
		cpu = window.viewDocument.layouts.get(0);
		mem = window.viewDocument.layouts.get(1);
	}

	@Test
	public void layoutsAreAddedEditedHiddenShownAndRemoved() throws Exception {
		// Field 0 of the layout dialog is the title; the answer is in place before the menu action
		// opens the dialog.
		enter(LayoutPropertiesDialog.class, 0, "disk");
		Gui.run(new LayoutPopupMenu(window), "Add layout");
		assertEquals(3, window.viewDocument.layouts.size());
		Layout disk = window.viewDocument.layouts.get(2);
		assertEquals("disk", disk.title);
		// The new layout goes under the same parent as the existing ones.
		assertSame(disk.getParent(), cpu.getParent());

		select(cpu);
		assertTrue(cpu.enabled);
		// Hiding a layout lowers the document's total weight, and showing it brings back exactly
		// the old value.
		float weight = window.viewDocument.getWeight();
		Gui.run(new ContextMenus(window, cpu), "Hide");
		assertTrue(cpu.hidden);
		assertTrue(window.viewDocument.getWeight() < weight);
		Gui.run(new ContextMenus(window, cpu), "Show");
		assertFalse(cpu.hidden);
		assertEquals(weight, window.viewDocument.getWeight(), 0);

		// Field 1 is the layout size; the text 3 is stored as 3f.
		enter(LayoutPropertiesDialog.class, 1, "3");
		Gui.run(new ContextMenus(window, cpu), "Properties");
		assertEquals(3f, cpu.size, 0);

		// A size of big is rejected: the dialog is still open after Ok, and refuse then cancels
		// it, leaving the size at 3.
		boolean[] open = refuse(LayoutPropertiesDialog.class, 1, "big");
		Gui.run(new ContextMenus(window, cpu), "Properties");
		assertTrue(open[0]);

		Gui.run(new ContextMenus(window, disk), "Remove");
		assertEquals(2, window.viewDocument.layouts.size());
		// Remove detaches the layout, so its parent becomes null.
		assertEquals(null, disk.getParent());
	}

	@Test
	public void plotsAreAddedEditedHiddenShownAndRemoved() throws Exception {
		// Field 0 of the plot dialog is the pattern, which is matched against the loaded series as
		// soon as the plot is added.
		enter(PlotPropertiesDialog.class, 0, "cpu1");
		Gui.run(new ContextMenus(window, mem), "Add plot");
		assertEquals(2, mem.predicates.size());
		// a transparency that is not a number adds nothing
		boolean[] open = refuse(PlotPropertiesDialog.class, 3, "clear");
		Gui.run(new ContextMenus(window, mem), "Add plot");
		assertTrue(open[0]);
		assertEquals(2, mem.predicates.size());
		FilterNode plot = mem.predicates.get(1);
		assertSame(mem, plot.getParent());
		assertEquals("[cpu1]", plot.matchedNames.toString());

		select(plot);
		Gui.run(new ContextMenus(window, plot), "Hide");
		assertTrue(plot.hidden);
		Gui.run(new ContextMenus(window, plot), "Show");
		assertFalse(plot.hidden);

		enter(PlotPropertiesDialog.class, 0, "cpu0");
		Gui.run(new ContextMenus(window, plot), "Properties");
		// Editing the pattern matches the names again right away.
		assertEquals("[cpu0]", plot.matchedNames.toString());

		Gui.run(new ContextMenus(window, plot), "Remove");
		assertEquals(1, mem.predicates.size());
		assertEquals(null, plot.getParent());
	}

	@Test
	public void positionsAreAddedSetEditedAndRemoved() throws Exception {
		// A position stores the plotter's start time and span; Set later brings back 1 and 2 after
		// they were changed to 0 and 10.
		window.plotter.startTime = 1;
		window.plotter.span = 2;
		enter(PositionOptionWindow.class, 0, "zoom");
		Gui.run(new ContextMenus(window, window.viewDocument.views), "Add position on current view");
		assertEquals(1, window.viewDocument.views.positions.size());
		PositionNode p = (PositionNode) window.viewDocument.views.positions.get(0);
		assertEquals("zoom", p.name);
		assertSame(window.viewDocument.views, p.getParent());

		window.plotter.startTime = 0;
		window.plotter.span = 10;
		Gui.run(new ContextMenus(window, p), "Set");
		assertEquals(1, window.plotter.startTime, 0);
		assertEquals(2, window.plotter.span, 0);

		enter(PositionOptionWindow.class, 0, "wide");
		Gui.run(new ContextMenus(window, p), "Edit");
		assertEquals("wide", p.name);

		Gui.run(new ContextMenus(window, p), "Remove");
		assertEquals(0, window.viewDocument.views.positions.size());
	}

	@Test
	public void geometriesAreAddedDrawnEditedAndRemoved() throws Exception {
		Gui.answer(SelectGeometryWindow.class, c -> {
			// The line type is picked in the selection window's first list; the options window
			// that follows takes the value 2.5.
			Gui.all(c, JList.class).get(0).setSelectedValue(Geometry.horizontal_line, false);
			Gui.button(c, "Ok").doClick();
		});
		enter(GeometryOptionWindow.class, 0, "2.5");
		Gui.run(new ContextMenus(window, cpu.axis), "Add geometry");
		assertEquals(1, cpu.axis.geometries.size());
		HorizontalLine line = (HorizontalLine) cpu.axis.geometries.get(0);
		assertEquals(2.5f, line.value, 0);
		assertSame(cpu.axis, line.getParent());

		window.plotter.startTime = 0;
		window.plotter.span = 2;
		// With the view on 0..2 the plotter paints into a 400 by 300 image, and the test looks for
		// any pixel of Color.ORANGE, the colour the line is expected to show.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> window.plotter.paint(image.createGraphics(), 400, 300));
		boolean orange = false;
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 300; y++)
				orange |= image.getRGB(x, y) == Color.ORANGE.getRGB();
		assertTrue(orange);

		enter(GeometryOptionWindow.class, 0, "1.5");
		Gui.run(new ContextMenus(window, line), "Edit");
		assertEquals(1.5f, line.value, 0);

		Gui.run(new ContextMenus(window, line), "Remove");
		assertEquals(0, cpu.axis.geometries.size());
		assertEquals(null, line.getParent());
	}

	// ------------------------------------------------------------------

	/** Answers the next dialog of the type: text into its n-th text field, then Ok. */
	private static void enter(Class<? extends JDialog> type, int n, String text) {
		Gui.answer(type, c -> {
			Gui.all(c, JTextField.class).get(n).setText(text);
			Gui.button(c, "Ok").doClick();
		});
	}

	/**
	 * Answers the next dialog of the type: text into its n-th text field, then Ok, whose error
	 * message is closed, then Cancel. Tells whether the dialog was still open after Ok.
	 */
	private static boolean[] refuse(Class<? extends JDialog> type, int n, String text) {
		// One-element array so the dialog handler can report back whether the dialog still showed
		// after Ok.
		boolean[] open = new boolean[1];
		// Set up before the dialog's handler, so the error message that Ok opens is closed with
		// OK.
		Gui.answer(win -> Gui.first(win, JOptionPane.class) != null,
				win -> Gui.first(win, JOptionPane.class).setValue(JOptionPane.OK_OPTION));
		Gui.answer(type, c -> {
			Gui.all(c, JTextField.class).get(n).setText(text);
			Gui.button(c, "Ok").doClick();
			// Read once Ok and its message have returned; Cancel then closes the dialog so the
			// menu action can end.
			open[0] = c.isShowing();
			Gui.button(c, "Cancel").doClick();
		});
		return open;
	}

	private void select(Object node) throws Exception {
		// The node's full path is selected on the event thread; the cast needs a
		// DefaultMutableTreeNode, which every node passed in here is.
		Gui.edt(() -> window.datasetTree
				.setSelectionPath(new TreePath(((javax.swing.tree.DefaultMutableTreeNode) node).getPath())));
	}
}
