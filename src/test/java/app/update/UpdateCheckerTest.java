/*
 * Runs the update check against a local HTTP server started once for the class, whose base URL is
 * set in the eventviewer.updateUrl system property. Each test sets the response body first and
 * then calls the checker; the server records the request URI so the query string can be checked.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import Interface.Windows.Gui;
import Interface.Windows.NewVersionAvailableWindow;

/**
 * The update check against a local HTTP server, named by the eventviewer.updateUrl property.
 */
public class UpdateCheckerTest {

	/**
	 * Port 0 lets the system choose a free port, and the chosen port is written into the URL
	 * property.
	 */
	static HttpServer server;
	/** Body of remote.php, or null for a 404 */
	static volatile String answer;
	static volatile String asked;

	@BeforeClass
	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked = exchange.getRequestURI().toString();
			// A null answer gives a 404 with length -1, meaning no body; otherwise a 200 with the
			// UTF-8 bytes.
			byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("eventviewer.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void newsFromTheServerOpensTheWindowAndLaterClosesIt() throws Exception {
		answer = new String(Files.readAllBytes(Paths.get("stubs/update/remote.php")), StandardCharsets.UTF_8);
		// showUpdateWindow waits until the window is closed, so it runs on its own thread while
		// the test finds and clicks the window.
		Thread check = new Thread(() -> UpdateChecker.showUpdateWindow(null));
		check.start();
		NewVersionAvailableWindow news = Gui.await(NewVersionAvailableWindow.class);
		assertEquals("/remote.php?what=eventviewer_status&version=" + Luncher.AppSettings.version, asked);
		assertEquals("Event Viewer news", news.getTitle());
		assertTrue(Gui.first(news, JTextArea.class).getText().contains("local update stand-in"));
		AbstractButton close = Gui.button(news, "Close");
		// The click runs on the Swing event thread, and invokeAndWait returns only after it has
		// been handled.
		SwingUtilities.invokeAndWait(close::doClick);
		// The join has a time limit so a checker that never returns fails the assertion instead of
		// hanging.
		check.join(5000);
		assertFalse(check.isAlive());
		assertFalse(news.isDisplayable());
	}

	@Test
	public void missingNewsGivesNoMessage() {
		answer = null;
		assertNull(UpdateChecker.getUpdateMessage());
	}

	@Test
	public void messageWithoutLetItBeAsksToQuitOnClose() {
		// The message has no letItBe element, so letItBe must stay false.
		answer = "<update><message><title>T</title><content>C</content></message></update>";
		UpdateMessage m = UpdateChecker.getUpdateMessage();
		assertEquals("T", m.title);
		assertEquals("C", m.content);
		assertFalse(m.letItBe);
	}
}
