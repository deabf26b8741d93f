package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import Interface.Windows.Gui;
import config.DataPoint;
import config.DatasetLoader;
import config.LoadSpec;
import eventviewer.ViewerConfig;

/**
 * A data load runs the Honey sources after the files: the matching series go to honey (the
 * stand-in in stubs/, which must be on the PATH) and its results come back as new series.
 */
public class HoneyScriptNodeTest {

	private ViewerConfig config;
	private final Gui.Log logger = new Gui.Log();

	@Before
	public void writeData() throws Exception {
		File dir = Files.createTempDirectory("honey").toFile();
		File csv = new File(dir, "data.csv");
		StringBuilder text = new StringBuilder("time,a,b\n");
		for (int t = 0; t <= 20; t++)
			text.append(t).append(',').append(t).append(',').append(2 * t).append('\n');
		Files.write(csv.toPath(), text.toString().getBytes("UTF-8"));
		config = new ViewerConfig(new DatasetLoader());
		config.files.add(new LoadSpec(csv.getAbsolutePath(), ""));
	}

	private HoneyScriptNode addSource(String pattern) {
		HoneyScriptNode node = new HoneyScriptNode(config);
		node.symbolPattern = pattern;
		config.connections.add(node);
		return node;
	}

	@Test
	public void loadRunsDefaultScriptOnMatchingSeries() {
		HoneyScriptNode node = addSource("a\n");
		config.start(logger);

		assertTrue(logger.errors.toString(), logger.errors.isEmpty());
		// The default script: a 10 s simple moving average of the selected series only
		assertNotNull(config.dataStore.getSeries("a_SMA[10]"));
		assertFalse(config.dataStore.series.containsKey("b_SMA[10]"));
		ArrayList<DataPoint> sma = config.dataStore.getSeries("a_SMA[10]").points;
		assertEquals(21, sma.size());
		// at t = 20 the mean of a over (10, 20] is 15.5
		assertEquals(15.5, sma.get(20).value, 1e-6);
		assertTrue(node.output, node.output.contains("a (21 points)"));
	}

	@Test
	public void everyPatternLineSelectsSeries() {
		addSource("a\nb\n");
		config.start(logger);

		assertNotNull(config.dataStore.getSeries("a_SMA[10]"));
		assertNotNull(config.dataStore.getSeries("b_SMA[10]"));
	}

	@Test
	public void failingScriptReportsHoneyOutput() {
		HoneyScriptNode node = addSource("a\n");
		node.script = "$ALL = echo \"#.*\"\nfrobnicate $ALL\n";
		config.start(logger);

		assertFalse(logger.errors.isEmpty());
		assertTrue(logger.errors.get(0).getMessage(), logger.errors.get(0).getMessage().contains("unknown instruction: frobnicate"));
		assertTrue(node.output.contains("unknown instruction"));
		// the file series are still loaded
		assertNotNull(config.dataStore.getSeries("a"));
	}
}
