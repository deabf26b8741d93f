package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import Interface.actions.ContextMenus;
import app.scan.TcpClientNode;
import config.Block;

/**
 * The TCP event console as a server, read by raw sockets and by the program's TCP client.
 */
public class TCPEventConsoleTest {

	static {
		try {
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	TCPEventConsole console;
	MainWindow window;
	List<Socket> sockets = new ArrayList<Socket>();

	@After
	public void close() throws Exception {
		for (Socket s : sockets)
			s.close();
		if (console != null) {
			SwingUtilities.invokeAndWait(() -> console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING)));
			console.dispose();
		}
		if (window != null)
			window.dispose();
	}

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	static List<Component> all(Container root) {
		List<Component> found = new ArrayList<Component>();
		for (Component c : root.getComponents()) {
			found.add(c);
			if (c instanceof Container)
				found.addAll(all((Container) c));
		}
		return found;
	}

	/** The n-th (from 0) button labelled text */
	static AbstractButton button(Container root, String text, int n) {
		for (Component c : all(root))
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && n-- == 0)
				return (AbstractButton) c;
		throw new AssertionError("no button " + text);
	}

	static JMenuItem item(JPopupMenu menu, String text) {
		return (JMenuItem) button(menu, text, 0);
	}

	static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Starts the console's server on a free port and gives the port */
	int startServer() throws Exception {
		console = new TCPEventConsole();
		console.portField.setText("0");
		click(button(console.getContentPane(), "Start/Stop server", 0));
		return console.serverSocket.getLocalPort();
	}

	BufferedReader connect(int port) throws Exception {
		int before = console.clients.size();
		Socket s = new Socket("127.0.0.1", port);
		sockets.add(s);
		await("client", () -> console.clients.size() > before);
		return new BufferedReader(new InputStreamReader(s.getInputStream()));
	}

	static String event(BufferedReader in) throws IOException {
		String line = in.readLine();
		String[] row = line.split(" ");
		assertEquals(line, 3, row.length);
		Double.parseDouble(row[0]);
		return row[1] + " " + row[2];
	}

	@Test
	public void tcpClientDrawsEventsEmittedByTheConsole() throws Exception {
		int port = startServer();
		window = new MainWindow();

		JMenuItem add = item(new ContextMenus(window), "Add TCP client");
		Thread adding = new Thread(add::doClick);
		adding.start();
		TcpClientDialog[] dialog = new TcpClientDialog[1];
		await("client dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof TcpClientDialog && w.isShowing())
					dialog[0] = (TcpClientDialog) w;
			return dialog[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> {
			dialog[0].ipField.setText("127.0.0.1");
			dialog[0].portField.setText(Integer.toString(port));
		});
		click(button(dialog[0].getContentPane(), "Ok", 0));
		adding.join(5000);
		TcpClientNode client = (TcpClientNode) window.viewDocument.connections.get(0);
		assertEquals("TCP 127.0.0.1:" + port, client.toString());

		click(item(new ContextMenus(window, client), "Start/Restart"));
		await("connection", () -> console.clients.size() == 1);
		assertEquals("TCP 127.0.0.1:" + port + " (connected)", client.toString());
		console.value1Field.setText("2.5");
		click(button(console.getContentPane(), "Emit", 0));
		click(button(console.getContentPane(), "Emit", 1));
		await("events", () -> window.dataStore.getSeries("event.2") != null);
		Block b = window.dataStore.getSeries("event.1");
		assertEquals(1, b.points.size());
		assertEquals(2.5f, b.points.get(0).value, 0);
		assertEquals(System.currentTimeMillis() / 1000.0, b.points.get(0).time, 10);

		click(item(new ContextMenus(window, client), "Stop"));
		assertEquals("TCP 127.0.0.1:" + port, client.toString());
	}

	@Test
	public void checkBoxesSlidersAndTimersReachEveryClient() throws Exception {
		int port = startServer();
		BufferedReader first = connect(port);
		BufferedReader second = connect(port);

		click(console.flag1Box);
		assertEquals("state.1 1.0", event(first));
		assertEquals("state.1 1.0", event(second));
		click(console.flag3Box);
		assertEquals("state.3 1.0", event(first));
		click(console.flag3Box);
		assertEquals("state.3 0.0", event(first));
		List<JSlider> sliders = new ArrayList<JSlider>();
		for (Component c : all(console.getContentPane()))
			if (c instanceof JSlider)
				sliders.add((JSlider) c);
		SwingUtilities.invokeAndWait(() -> sliders.get(0).setValue(75));
		assertEquals("scalar.1 0.75", event(first));
		SwingUtilities.invokeAndWait(() -> sliders.get(1).setValue(30));
		assertEquals("scalar.2 0.3", event(first));
		console.interval1Field.setText("0.05");
		click(button(console.getContentPane(), "Timer", 0));
		assertEquals("timer.1 1.0", event(first));
		assertEquals("timer.1 1.0", event(first));
		console.emitTimer.cancel();
		console.interval2Field.setText("0.05");
		click(button(console.getContentPane(), "Timer", 1));
		String line;
		while ((line = event(first)).startsWith("timer.1"))
			;
		assertEquals("timer.2 1.0", line);

		Thread accept = console.serverThread;
		click(button(console.getContentPane(), "Start/Stop server", 0));
		assertTrue(console.clients.isEmpty());
		accept.join(5000);
		assertFalse(accept.isAlive());
	}

	@Test
	public void readerEndsWhenItsClientLeaves() throws Exception {
		int port = startServer();
		connect(port);
		ClientConnection client = console.clients.get(0);
		sockets.get(0).close();
		client.readerThread.join(5000);
		assertFalse(client.readerThread.isAlive());
	}

	@Test
	public void closingTheConsoleEndsItsServer() throws Exception {
		int port = startServer();
		connect(port);
		Thread accept = console.serverThread;
		Thread reader = console.clients.get(0).readerThread;
		SwingUtilities.invokeAndWait(() -> console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING)));
		accept.join(5000);
		reader.join(5000);
		assertFalse(accept.isAlive());
		assertFalse(reader.isAlive());
		assertTrue(console.serverSocket.isClosed());
		console = null;
	}
}
