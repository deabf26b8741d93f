package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import Interface.Windows.Gui;
import Interface.Windows.MainWindow;
import config.DataPoint;

/**
 * Lines "time name [value [source]]" read by a TCP client node from a server on 127.0.0.1.
 */
public class ReaderThreadTest {

	@Test
	public void eachLineBecomesAPointAndABadLineIsSkipped() throws Exception {
		MainWindow window = new MainWindow();
		TcpClientNode node = new TcpClientNode(window.viewDocument);
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough for the one
		// client; the chosen port is then given to the node.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			node.host = "127.0.0.1";
			node.port = server.getLocalPort();
			// The node has to connect before accept is called, or accept would wait with no
			// client.
			node.connect();
			try (Socket s = server.accept()) {
				OutputStream out = s.getOutputStream();
				// Closing the socket at the end of this block ends the stream after the last line,
				// "7 c 3 4".
				out.write("5 a\n6  b 2.5\nbad\n7 c 3 4\n".getBytes(StandardCharsets.US_ASCII));
			}
			// Series c comes from the last line written, so waiting for it gives the reader time
			// to handle all the lines.
			Gui.waitFor(() -> window.dataStore.getSeries("c") != null);
		} finally {
			// Disconnecting in finally stops the reader even when the wait times out.
			node.disconnect();
			Gui.disposeAll();
		}
		DataPoint a = window.dataStore.getSeries("a").points.get(0);
		assertEquals(5, a.time, 0);
		assertEquals(1f, a.value, 0);
		// With no source field, "5 a" keeps line -1 and the default value 1.
		assertEquals(-1, a.line);
		// The double space in "6  b 2.5" still yields the value 2.5.
		assertEquals(2.5f, window.dataStore.getSeries("b").points.get(0).value, 0);
		assertNull(window.dataStore.getSeries("bad"));
		DataPoint c = window.dataStore.getSeries("c").points.get(0);
		assertEquals(3f, c.value, 0);
		// In "7 c 3 4", 3 is the value and 4 is stored as the line.
		assertEquals(4, c.line);
	}
}
