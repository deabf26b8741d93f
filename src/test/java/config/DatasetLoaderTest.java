package config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Interface.Windows.Gui;
import data.SamplingSettings;

public class DatasetLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Collects what the loader reports. */
	Gui.Log log = new Gui.Log();

	@After
	public void restoreSamplingLevel() {
		SamplingSettings.samplingLevel = 12;
	}

	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private DatasetLoader load(LoadSpec spec) {
		DatasetLoader loader = new DatasetLoader();
		loader.loadFile(spec, log, tmp.getRoot().getPath());
		return loader;
	}

	private DatasetLoader load(String path) {
		return load(new LoadSpec(path, ""));
	}

	private static String dump(Block b) {
		StringBuilder s = new StringBuilder();
		for (DataPoint p : b.points)
			s.append(p.time).append('=').append(p.value).append(p.line == -1 ? "" : "@" + p.line).append(' ');
		return s.toString().trim();
	}

	@Test
	public void csvReadsDecimalDateAndIsoTimesWithAnyDelimiter() throws Exception {
		write("tab.csv", "time\ta\tb\n2\t1\t5\n0\t2\tx\n");
		write("semi.csv", "time;a\n02/01/1970 00:00:10;3\n");
		write("comma.csv", "time,a\n1970-01-03,4\n");
		write("space.csv", "time a\n7 5\n");

		DatasetLoader tab = load("tab.csv");
		assertEquals("0.0=2.0 2.0=1.0", dump(tab.getSeries("a")));
		// a cell that does not parse is stored as -1
		assertEquals("0.0=-1.0 2.0=5.0", dump(tab.getSeries("b")));
		assertEquals(0, tab.getMinTime(), 0);
		assertEquals(2, tab.getMaxTime(), 0);
		assertEquals("86410.0=3.0", dump(load("semi.csv").getSeries("a")));
		assertEquals("172800.0=4.0", dump(load("comma.csv").getSeries("a")));
		assertEquals("7.0=5.0", dump(load("space.csv").getSeries("a")));
	}

	@Test
	public void labviewHeaderDateAndTimeShiftTheRowsAndCommentIsDropped() throws Exception {
		write("m.lab", "LabVIEW Measurement\nWriter_Version\t2\nDate\t1970/01/02\nTime\t01:00:00\n***End_of_Header***\n"
				+ "Channels\t1\n***End_of_Header***\nX_Value\tvolt\tComment\n0\t1.5\n2\t2.5\n");
		DatasetLoader loader = load("m.lab");
		assertEquals("[volt]", loader.series.keySet().toString());
		assertEquals("90000.0=1.5 90002.0=2.5", dump(loader.getSeries("volt")));
	}

	@Test
	public void evtLinesGiveNameValueAndSource() throws Exception {
		write("e.evt", "0 start\n2.5 temp 20.5 3\n1 temp 19\n");
		DatasetLoader loader = load("e.evt");
		assertEquals("0.0=1.0", dump(loader.getSeries("start")));
		assertEquals("1.0=19.0 2.5=20.5@3", dump(loader.getSeries("temp")));
	}

	@Test
	public void binFileLoadsAndSaveWritesTheSameBytes() throws Exception {
		ByteBuffer buf = ByteBuffer.allocate(4 + 2 + 4 + 2 * 12 + 2 + 4 + 12).order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(2);
		buf.put("p".getBytes()).put((byte) 0).putInt(2).putDouble(1.5).putFloat(3f).putDouble(4).putFloat(-1f);
		buf.put("q".getBytes()).put((byte) 0).putInt(1).putDouble(2).putFloat(7f);
		File bin = new File(tmp.getRoot(), "d.bin");
		Files.write(bin.toPath(), buf.array());

		DatasetLoader loader = load("d.bin");
		assertEquals("1.5=3.0 4.0=-1.0", dump(loader.getSeries("p")));
		assertEquals("2.0=7.0", dump(loader.getSeries("q")));

		File saved = tmp.newFile("saved.bin");
		loader.save(saved, new ArrayList<String>(Arrays.asList("p", "q")));
		assertArrayEquals(buf.array(), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void sevtIndexAndDirectoryPrefixTheirSeries() throws Exception {
		write("sub/a.csv", "time,x\n0,1\n1,2\n");
		write("sub/b.evt", "3 y 4\n");
		write("list.sevt", "basepath ignored\ndataset sub/a.csv one.\ndataset sub/b.evt\n");

		DatasetLoader index = load(new LoadSpec("list.sevt", "top."));
		assertEquals("[top.one.x, top.y]", index.series.keySet().toString());
		assertEquals(0, index.getMinTime(), 0);
		assertEquals(3, index.getMaxTime(), 0);

		DatasetLoader dir = load("sub");
		assertEquals("[a.x, b.y]", dir.series.keySet().toString());
		assertEquals("3.0=4.0", dump(dir.getSeries("b.y")));
	}

	@Test
	public void loadOptionsFilterTheRowsAndNames() throws Exception {
		StringBuilder csv = new StringBuilder("time,a,b\n");
		for (int t = 0; t < 10; t++)
			csv.append(t).append(',').append(t).append(',').append(-t).append('\n');
		write("f.csv", csv.toString());
		LoadSpec spec = new LoadSpec("f.csv", "");
		spec.timeOffset = 100.0;
		spec.minTime = 102.0;
		spec.minDelta = 2.0;
		spec.maxRows = 3;
		spec.regex = "a";
		DatasetLoader loader = load(spec);
		assertEquals("102.0=2.0 104.0=4.0 106.0=6.0", dump(loader.getSeries("a")));
		assertNull(loader.getSeries("b"));

		write("f.evt", "0 a\n1 b\n2 a\n3 a\n");
		spec = new LoadSpec("f.evt", "");
		spec.maxTime = 2.0;
		spec.regex = "a";
		assertEquals("0.0=1.0 2.0=1.0", dump(load(spec).getSeries("a")));
	}

	@Test
	public void badFilesThrowAndADirectoryReportsThemAndGoesOn() throws Exception {
		write("x.txt", "hello\n");
		write("rows.csv", "time,a,b\n0,1\n");
		write("v.bin", "\u0003\u0000\u0000\u0000");
		for (String name : new String[] { "x.txt", "rows.csv", "v.bin" }) {
			try {
				load(name);
				fail(name);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(
						name.equals("x.txt") ? "Unknow format" : name.equals("rows.csv") ? "Incorrect number" : "Bad version"));
			}
		}
		// the directory skips x.txt and the bad ones with a warning and loads the good one
		write("good.evt", "1 ok\n");
		DatasetLoader dir = load(tmp.getRoot().getPath());
		assertEquals("1.0=1.0", dump(dir.getSeries("good.ok")));
		assertTrue(log.text.toString(), log.text.toString().contains("Incorrect number of element"));
	}

	@Test
	public void subsampleBuildsLevelsFinestFirstUpToTheSamplingLevel() throws Exception {
		DatasetLoader loader = new DatasetLoader();
		for (int i = 0; i < 100000; i++)
			loader.addRawPoint(i * 0.01, "s", (float) Math.sin(i), -1);
		loader.addRawPoint(0, "few", 1f, -1);
		loader.addRawPoint(5, "few", 2f, -1);

		SamplingSettings.samplingLevel = 20;
		loader.subsample(log);
		ArrayList<Block> levels = loader.getSeries("s").levels;
		// the stop test ends the levels before 20 once buckets get finer than the points
		assertTrue(levels.size() > 4 && levels.size() < 20);
		for (int i = 1; i < levels.size(); i++)
			assertTrue(levels.get(i).points.size() < levels.get(i - 1).points.size());
		Block coarsest = levels.get(levels.size() - 1);
		assertTrue(coarsest.points.size() <= Block.INITIAL_DIVISOR);
		// every point is in some bucket of the level, the last one included
		int count = 0;
		for (DataPoint p : coarsest.points)
			count += p.count;
		assertEquals(100000, count);
		assertEquals(999.99, coarsest.points.get(coarsest.points.size() - 1).time, 1);
		assertEquals(0, loader.getSeries("few").levels.size());

		SamplingSettings.samplingLevel = 4;
		loader.subsample(log);
		assertEquals(4, loader.getSeries("s").levels.size());
		assertEquals(coarsest.points.size(), loader.getSeries("s").levels.get(3).points.size());

		SamplingSettings.samplingLevel = 0;
		loader.subsample(log);
		assertEquals(0, loader.getSeries("s").levels.size());

		// a load without a logger subsamples as well
		StringBuilder evt = new StringBuilder();
		for (int i = 0; i < 2000; i++)
			evt.append(i).append(" e\n");
		write("long.evt", evt.toString());
		SamplingSettings.samplingLevel = 4;
		DatasetLoader quiet = new DatasetLoader();
		quiet.loadFile(new LoadSpec("long.evt", ""), null, tmp.getRoot().getPath());
		assertTrue(quiet.getSeries("e").levels.size() > 0);
	}
}
