package Interface.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Interface.Windows.GeometryOptionWindow;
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

public class TreeActionsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MainWindow window;
	Layout cpu, mem;

	@Before
	public void openView() throws Exception {
		Files.write(tmp.newFile("data.csv").toPath(), "time,cpu0,cpu1,mem\n0,1,2,3\n1,2,3,4\n2,3,1,5\n".getBytes());
		File view = tmp.newFile("view.xml");
		Files.write(view.toPath(), ("<config><file path=\"data.csv\" prefix=\"\" enable=\"true\"/>"
				+ "<layout title=\"cpu\"><predicates name=\"cpu.*\" label=\"\"/></layout>"
				+ "<layout title=\"mem\"><predicates name=\"mem\" label=\"\"/></layout></config>").getBytes());
		onEdt(() -> {
			window = new MainWindow();
			window.setSize(800, 600);
			window.openArguments(new String[] { view.getPath() }, true);
		});
		cpu = window.viewDocument.layouts.get(0);
		mem = window.viewDocument.layouts.get(1);
	}

	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void layoutsAreAddedEditedHiddenShownAndRemoved() throws Exception {
		answer(LayoutPropertiesDialog.class, c -> {
			find(c, JTextField.class).get(0).setText("disk");
			press(c, "Ok");
		});
		run(new LayoutPopupMenu(window), "Add layout");
		assertEquals(3, window.viewDocument.layouts.size());
		Layout disk = window.viewDocument.layouts.get(2);
		assertEquals("disk", disk.title);
		assertSame(disk.getParent(), cpu.getParent());

		select(cpu);
		assertTrue(cpu.enabled);
		float weight = window.viewDocument.getWeight();
		run(new ContextMenus(window, cpu), "Hide");
		assertTrue(cpu.hidden);
		assertTrue(window.viewDocument.getWeight() < weight);
		run(new ContextMenus(window, cpu), "Show");
		assertFalse(cpu.hidden);
		assertEquals(weight, window.viewDocument.getWeight(), 0);

		answer(LayoutPropertiesDialog.class, c -> {
			find(c, JTextField.class).get(1).setText("3");
			press(c, "Ok");
		});
		run(new ContextMenus(window, cpu), "Properties");
		assertEquals(3f, cpu.size, 0);

		run(new ContextMenus(window, disk), "Remove");
		assertEquals(2, window.viewDocument.layouts.size());
		assertEquals(null, disk.getParent());
	}

	@Test
	public void plotsAreAddedEditedHiddenShownAndRemoved() throws Exception {
		answer(PlotPropertiesDialog.class, c -> {
			find(c, JTextField.class).get(0).setText("cpu1");
			press(c, "Ok");
		});
		run(new ContextMenus(window, mem), "Add plot");
		assertEquals(2, mem.predicates.size());
		FilterNode plot = mem.predicates.get(1);
		assertSame(mem, plot.getParent());
		assertEquals("[cpu1]", plot.matchedNames.toString());

		select(plot);
		run(new ContextMenus(window, plot), "Hide");
		assertTrue(plot.expanded);
		run(new ContextMenus(window, plot), "Show");
		assertFalse(plot.expanded);

		answer(PlotPropertiesDialog.class, c -> {
			find(c, JTextField.class).get(0).setText("cpu0");
			press(c, "Ok");
		});
		run(new ContextMenus(window, plot), "Properties");
		assertEquals("[cpu0]", plot.matchedNames.toString());

		run(new ContextMenus(window, plot), "Remove");
		assertEquals(1, mem.predicates.size());
		assertEquals(null, plot.getParent());
	}

	@Test
	public void positionsAreAddedSetEditedAndRemoved() throws Exception {
		window.plotter.startTime = 1;
		window.plotter.span = 2;
		answer(PositionOptionWindow.class, c -> {
			find(c, JTextField.class).get(0).setText("zoom");
			press(c, "Ok");
		});
		run(new ContextMenus(window, window.viewDocument.views), "Add position on current view");
		assertEquals(1, window.viewDocument.views.positions.size());
		PositionNode p = (PositionNode) window.viewDocument.views.positions.get(0);
		assertEquals("zoom", p.name);
		assertSame(window.viewDocument.views, p.getParent());

		window.plotter.startTime = 0;
		window.plotter.span = 10;
		run(new ContextMenus(window, p), "Set");
		assertEquals(1, window.plotter.startTime, 0);
		assertEquals(2, window.plotter.span, 0);

		answer(PositionOptionWindow.class, c -> {
			find(c, JTextField.class).get(0).setText("wide");
			press(c, "Ok");
		});
		run(new ContextMenus(window, p), "Edit");
		assertEquals("wide", p.name);

		run(new ContextMenus(window, p), "Remove");
		assertEquals(0, window.viewDocument.views.positions.size());
	}

	@Test
	public void geometriesAreAddedDrawnEditedAndRemoved() throws Exception {
		answer(SelectGeometryWindow.class, c -> {
			find(c, JList.class).get(0).setSelectedValue(Geometry.horizontal_line, false);
			press(c, "Ok");
		});
		answer(GeometryOptionWindow.class, c -> {
			find(c, JTextField.class).get(0).setText("2.5");
			press(c, "Ok");
		});
		run(new ContextMenus(window, cpu.axis), "Add geometry");
		assertEquals(1, cpu.axis.geometries.size());
		HorizontalLine line = (HorizontalLine) cpu.axis.geometries.get(0);
		assertEquals(2.5f, line.value, 0);
		assertSame(cpu.axis, line.getParent());

		window.plotter.startTime = 0;
		window.plotter.span = 2;
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		window.plotter.paint(image.createGraphics(), 400, 300);
		boolean orange = false;
		for (int x = 0; x < 400; x++)
			for (int y = 0; y < 300; y++)
				orange |= image.getRGB(x, y) == Color.ORANGE.getRGB();
		assertTrue(orange);

		answer(GeometryOptionWindow.class, c -> {
			find(c, JTextField.class).get(0).setText("1.5");
			press(c, "Ok");
		});
		run(new ContextMenus(window, line), "Edit");
		assertEquals(1.5f, line.value, 0);

		run(new ContextMenus(window, line), "Remove");
		assertEquals(0, cpu.axis.geometries.size());
		assertEquals(null, line.getParent());
	}

	// ------------------------------------------------------------------

	private void select(Object node) throws Exception {
		onEdt(() -> window.datasetTree
				.setSelectionPath(new TreePath(((javax.swing.tree.DefaultMutableTreeNode) node).getPath())));
	}

	/** Runs the menu entry's action on the event thread, as a click would. */
	private static void run(JPopupMenu menu, String text) throws Exception {
		onEdt(() -> {
			for (Component c : menu.getComponents())
				if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) {
					((JMenuItem) c).getAction().actionPerformed(new ActionEvent(c, 0, text));
					return;
				}
			throw new AssertionError("no menu entry " + text);
		});
	}

	/** Acts on the next modal dialog of the type once it shows. */
	private static void answer(Class<? extends JDialog> type, Consumer<Container> step) {
		Timer timer = new Timer(20, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) {
					timer.stop();
					step.accept(((JDialog) w).getContentPane());
					return;
				}
		});
		timer.start();
	}

	private static void press(Container c, String text) {
		for (JButton b : find(c, JButton.class))
			if (text.equals(b.getText())) {
				b.doClick();
				return;
			}
	}

	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}
