/*
 * Tests the TCube client node against a server process started once for the class, fed with two
 * small CSV tables from a temporary folder. The server's first output line gives its port, which
 * every test reads from a shared static field. One test saves a view holding a node with several
 * query types, loads it back and runs it, then checks each resulting series point by point. Other
 * tests cover an error answer, which is logged and adds no series, and a ping to a port where
 * nothing listens.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import Interface.Windows.Gui;
import config.Block;
import config.DatasetLoader;
import eventviewer.ViewerConfig;

/**
 * TCube client against the TCube stand-in (stubs/TCubeServer.java) on 127.0.0.1.
 */
public class TCubeNodeTest {

	/**
	 * Shared by all tests; it is started before the first one and destroyed after the last.
	 */
	static Process server;
	public static int port;
	static File dir;

	/** Two tables: visits by day (1/1/2024 to 1/4/2024) and steps by period (1 to 5). */
	public static File writeTables() throws IOException {
		File d = Files.createTempDirectory("tcube").toFile();
		// Per day, visits has 2 rows, then 1, then none, then 3, with the third day empty on
		// purpose.
		Files.writeString(new File(d, "visits.csv").toPath(), "date,city,kind\n1/1/2024,Paris,flu\n1/1/2024,Lyon,cold\n"
				+ "1/2/2024,Paris,flu\n1/4/2024,Paris,cold\n1/4/2024,Paris,flu\n1/4/2024,Lyon,flu\n");
		// Per period, steps has 1 row, then 2, none, none, and 1.
		Files.writeString(new File(d, "steps.csv").toPath(), "period,sensor\n1,a\n2,a\n2,b\n5,a\n");
		return d;
	}

	/** Starts the stand-in on a free port of 127.0.0.1; its first line tells the port. */
	public static Process startServer(File tables) throws IOException {
		// The java launcher runs the source file directly, and port argument 0 asks for a free
		// port; merging stderr into stdout lets an error show up in the one line that is read.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/TCubeServer.java",
				tables.getPath(), "0").redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		// The port is the text after the last colon, so the line must end with it, for example
		// "...:51234" gives 51234; a missing line throws here.
		port = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1));
		return p;
	}

	@BeforeClass
	public static void start() throws IOException {
		dir = writeTables();
		server = startServer(dir);
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	/**
	 * Builds an enabled query, and tests change the optional fields afterwards.
	 */
	static ScanConfig query(String table, String query, ScanType type, String label) {
		ScanConfig c = new ScanConfig();
		c.enabled = true;
		c.table = table;
		c.query = query;
		c.type = type;
		c.label = label;
		return c;
	}

	/**
	 * Times are compared exactly as start + i * step, while values get a tolerance of 1e-6 because
	 * averages are fractions.
	 */
	static void assertSeries(DatasetLoader loader, String key, double start, double step, double... values) {
		Block b = loader.getSeries(key);
		assertNotNull(key + " in " + loader.series.keySet(), b);
		assertEquals(key, values.length, b.points.size());
		for (int i = 0; i < values.length; i++) {
			assertEquals(key, start + i * step, b.points.get(i).time, 0);
			assertEquals(key, values[i], b.points.get(i).value, 1e-6);
		}
	}

	@Test
	public void queriesOfEveryOperationSavedInTheViewBecomeSeries() throws Exception {
		ViewerConfig view = new ViewerConfig(new DatasetLoader());
		TCubeNode node = new TCubeNode(view);
		node.host = "127.0.0.1";
		node.port = port;
		// Saving and loading the view before the run checks that every query setting survives the
		// XML round trip.
		node.queries.add(query("visits.csv", "", ScanType.NONE, ""));
		ScanConfig average = query("visits.csv", "city=Paris", ScanType.MOVING_AVERAGE, "");
		average.movingWindow = 2;
		node.queries.add(average);
		ScanConfig sum = query("visits.csv", "", ScanType.MOVING_SUM, "busy");
		sum.movingWindow = 2;
		node.queries.add(sum);
		ScanConfig cusum = query("steps.csv", "", ScanType.CUSUM, "");
		cusum.cusumWindow = 1;
		cusum.cusumTrend = 10;
		cusum.cusumDrift = 0;
		node.queries.add(cusum);
		// With daily flu counts of 1, 1, 0 and 2, the expected scan series matches the counts.
		node.queries.add(query("visits.csv", "kind=flu", ScanType.TEMPORAl_SCAN, ""));
		ScanConfig off = query("visits.csv", "city=Lyon", ScanType.NONE, "off");
		off.enabled = false;
		node.queries.add(off);
		// The disabled query with label "off" must produce no series.
		view.connections.add(node);
		File file = new File(dir, "view.xml");
		view.save(file.getPath());

		DatasetLoader loader = new DatasetLoader();
		ViewerConfig loaded = new ViewerConfig(loader);
		loaded.load(file.getPath());
		Gui.Log log = new Gui.Log();
		loaded.start(log);

		assertTrue(log.errors.toString(), log.errors.isEmpty());
		// jan1 is the epoch-seconds time of the first day in the tables, and day is one day in
		// seconds.
		double day = 86400, jan1 = 1704067200;
		assertSeries(loader, "visits.csv:all", jan1, day, 2, 1, 0, 3);
		// Paris counts per day are 1, 1, 0, 2, and with a window of 2 the later averages are
		// (1+1)/2 = 1, (1+0)/2 = 0.5 and (0+2)/2 = 1.
		assertSeries(loader, "visits.csv:city=Paris_op:Moving average[w:2]", jan1, day, 1, 1, 0.5, 1);
		// The label "busy" replaces the generated key; the sums over two days of 2, 1, 0, 3 are 2,
		// 3, 1, 3.
		assertSeries(loader, "busy", jan1, day, 2, 3, 1, 3);
		// The steps series is indexed by period, starting at 1 with a step of 1 and not by day.
		assertSeries(loader, "steps.csv:all_op:CuSum[w:1,t:10,k:0]", 1, 1, 0, 1, 0, 0, 1);
		assertSeries(loader, "visits.csv:kind=flu_op:Temporal scan", jan1, day, 1, 1, 0, 2);
		assertNull(loader.getSeries("off"));
	}

	@Test
	public void errorAnswerIsReportedAndAddsNoSeries() {
		DatasetLoader loader = new DatasetLoader();
		TCubeNode node = new TCubeNode(new ViewerConfig(loader));
		node.host = "127.0.0.1";
		node.port = port;
		node.queries.add(query("visits.csv", "town=Paris", ScanType.NONE, "town"));
		Gui.Log log = new Gui.Log();
		// execute is called directly on the node without a view load, so the error goes straight
		// to this log.
		node.execute(loader, log);
		assertEquals(1, log.errors.size());
		assertTrue(log.errors.get(0) instanceof TCubeException);
		// The unknown attribute "town" makes the server answer with an error, and the exception
		// message carries that text.
		assertEquals("TCube Error : Unknown attribute town", log.errors.get(0).getMessage());
		assertNull(loader.getSeries("town"));
	}

	@Test
	public void pingFailsWhenNothingListens() throws IOException {
		// No view is needed for ping.
		TCubeNode node = new TCubeNode(null);
		node.host = "127.0.0.1";
		// Opening and then closing a socket on a free port yields a port that nothing listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			node.port = s.getLocalPort();
		}
		assertFalse(node.ping());
	}
}
