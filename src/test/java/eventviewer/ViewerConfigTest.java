/*
 * Checks that a view config survives a save and a reload. The XML below is loaded, saved under
 * another name and loaded again, so each assertion checks that the read, the write and the second
 * read agree. Other tests check that unset style fields come back as null and that saving into a
 * missing folder throws.
 */
package eventviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import config.LoadSpec;
import geometry.HorizontalLine;
import geometry.VerticalLine;

public class ViewerConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each kind of element is set at least once: the root flags, a file with a prefix and a row
	 * limit, a visible and a hidden layout, a plot with a style, a named position, and geometries
	 * at both the layout and the root.
	 */
	static final String VIEW = "<config drawsource=\"true\" showSymbolLabel=\"200\">"
			+ "<file path=\"data.csv\" prefix=\"a.\" enable=\"true\" maxRow=\"5\"/>"
			+ "<layout title=\"cpu\" size=\"2.0\" superposed=\"true\" ymin=\"-1\">"
			+ "<predicates name=\"cpu.*\" label=\"CPU\"/>"
			+ "<geometry type=\"horizontal_line\" value=\"0.5\"/>"
			+ "</layout>"
			+ "<layout title=\"mem\" hidden=\"true\">"
			+ "<predicates name=\"mem\" label=\"\" type=\"stair\" alpha=\"0.5\" noValuesMaxInterval=\"2.0\" hidden=\"true\"/>"
			+ "</layout>"
			+ "<position name=\"start\" timeWindowSize=\"10.0\" timeWindowBegin=\"1.0\" vCursor=\"0.5\" VWindowSize=\"2.0\" currentFilter=\"cpu.*\"/>"
			+ "<geometry type=\"vertical_line\" time=\"3.0\"/>"
			+ "</config>";

	private ViewerConfig load(File f) {
		ViewerConfig c = new ViewerConfig();
		c.load(f.getPath());
		return c;
	}

	@Test
	public void savedViewOpensWithSameLayoutsPlotsPositionsAndGeometries() throws Exception {
		File first = tmp.newFile("view.xml");
		Files.write(first.toPath(), VIEW.getBytes("UTF-8"));
		File second = new File(tmp.getRoot(), "copy.sce");
		// The copy has a .sce extension, so loading it checks that the loader does not depend on
		// an .xml extension.
		load(first).save(second.getPath());
		ViewerConfig c = load(second);

		assertEquals(true, c.drawSource);
		assertEquals(200, c.showSymbolLabel);
		LoadSpec file = (LoadSpec) c.files.get(0);
		assertEquals("data.csv", file.path);
		assertEquals("a.", file.prefix);
		assertEquals(Integer.valueOf(5), file.maxRows);

		assertEquals(2, c.layouts.size());
		Layout cpu = (Layout) c.layouts.get(0), mem = (Layout) c.layouts.get(1);
		assertEquals("cpu", cpu.title);
		assertEquals(2.0f, cpu.size, 0);
		assertEquals(true, cpu.superposed);
		// Giving ymin turns off the automatic lower bound.
		assertEquals(false, cpu.autoYMin);
		assertEquals(-1f, cpu.yMin, 0);
		assertEquals("CPU", cpu.predicates.get(0).label);
		assertEquals(true, mem.hidden);
		FilterNode plot = mem.predicates.get(0);
		assertEquals("mem", plot.pattern);
		assertEquals(DrawType.stair, plot.style.drawType);
		assertEquals(0.5f, plot.style.alpha, 0);
		// noValuesMaxInterval is read as a double while alpha is a float.
		assertEquals(2.0, plot.style.noValuesMaxInterval, 0);
		assertEquals(true, plot.hidden);

		assertEquals(1, cpu.axis.geometries.size());
		assertEquals(0.5f, ((HorizontalLine) cpu.axis.geometries.get(0)).value, 0);
		// A geometry read inside a layout is linked to that layout's axis.
		assertEquals(cpu.axis, cpu.axis.geometries.get(0).axis);
		assertEquals(0, mem.axis.geometries.size());
		// the root's selection holds only its own geometry, not the layout's
		assertEquals(1, c.selection.geometries.size());
		assertEquals(3.0, ((VerticalLine) c.selection.geometries.get(0)).time, 0);

		PositionNode p = (PositionNode) c.views.positions.get(0);
		assertEquals("start", p.name);
		assertEquals(10.0, p.timeWindowSize, 0);
		assertEquals(1.0, p.timeWindowBegin, 0);
		assertEquals(0.5f, p.vCursor, 0);
		assertEquals(2.0f, p.vWindowSize, 0);
		assertEquals("cpu.*", p.currentFilter);
	}

	@Test
	public void unsetStyleStaysUnsetAfterSave() throws Exception {
		// Only a pattern is set, so drawType, alpha and noValuesMaxInterval are never given a
		// value.
		File view = tmp.newFile("view.xml");
		ViewerConfig c = new ViewerConfig();
		Layout layout = new Layout(c);
		FilterNode plot = new FilterNode(layout);
		plot.pattern = "x";
		layout.predicates.add(plot);
		c.layouts.add(layout);
		c.save(view.getPath());

		FilterNode back = load(view).layouts.get(0).predicates.get(0);
		// Unset style fields must be omitted when saving rather than written as defaults, so they
		// read back as null.
		assertNull(back.style.drawType);
		assertNull(back.style.alpha);
		assertNull(back.style.noValuesMaxInterval);
	}

	@Test(expected = FileNotFoundException.class)
	public void saveIntoMissingFolderThrows() throws Exception {
		// The missing folders are not created, so the save fails with FileNotFoundException.
		new ViewerConfig().save(new File(tmp.getRoot(), "no/such/view.xml").getPath());
	}
}
