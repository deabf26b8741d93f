/*
 * Tests the TCP event console acting as a server. startServer binds it to a system-chosen port;
 * tests then connect either with raw sockets, reading one line per event with the event helper, or
 * through a TCP client node added from the connections menu, whose received events land in the
 * main window's data store. Each check box, slider, Emit and Timer control is expected to send a
 * named event to the clients. Raw sockets are kept in a list and closed after each test, and the
 * console, if still set, is closed with a WINDOW_CLOSING event, the same path used to check that
 * closing stops the accept and reader threads.
 */
package Interface.Windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JSlider;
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

	TCPEventConsole console;
	MainWindow window;
	List<Socket> sockets = new ArrayList<Socket>();

	@After
	public void close() throws Exception {
		for (Socket s : sockets)
			s.close();
		if (console != null)
			SwingUtilities.invokeAndWait(() -> console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING)));
		Gui.disposeAll();
	}

	/** Starts the console's server on a free port and gives the port */
	int startServer() throws Exception {
		console = new TCPEventConsole();
		// Port 0 makes the system pick a free port; the real port is read back from the bound
		// server socket.
		console.portField.setText("0");
		Gui.click(Gui.button(console.getContentPane(), "Start/Stop server"));
		return console.serverSocket.getLocalPort();
	}

	BufferedReader connect(int port) throws Exception {
		// The client count is taken before connecting and the test waits until it grows, so
		// callers can index console.clients and rely on later events reaching this socket.
		int before = console.clients.size();
		Socket s = new Socket("127.0.0.1", port);
		sockets.add(s);
		Gui.waitFor(() -> console.clients.size() > before);
		return new BufferedReader(new InputStreamReader(s.getInputStream()));
	}

	static String event(BufferedReader in) throws IOException {
		// Each event line has the form "time name value"; the time is only checked to parse as a
		// number and is dropped, so tests compare just "name value". A line of another shape fails
		// with the line itself as the message.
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

		JMenuItem add = Gui.item(new ContextMenus(window), "Add TCP client");
		// The click runs on its own thread and is joined after Ok, so this thread can fill the
		// client dialog while the click has not returned.
		Thread adding = new Thread(add::doClick);
		adding.start();
		TcpClientDialog dialog = Gui.await(TcpClientDialog.class);
		// a port that is not a number leaves the dialog open and unconfirmed
		SwingUtilities.invokeAndWait(() -> dialog.portField.setText("x"));
		// A port of x makes the Ok handler throw NumberFormatException, which reaches the test as
		// the cause of the helper's InvocationTargetException; either way the dialog must stay
		// unconfirmed.
		try {
			Gui.click(Gui.button(dialog.getContentPane(), "Ok"));
		} catch (InvocationTargetException e) {
			assertTrue(e.getCause() instanceof NumberFormatException);
		}
		assertFalse(dialog.confirmed);
		SwingUtilities.invokeAndWait(() -> {
			dialog.ipField.setText("127.0.0.1");
			dialog.portField.setText(Integer.toString(port));
		});
		Gui.click(Gui.button(dialog.getContentPane(), "Ok"));
		adding.join(5000);
		TcpClientNode client = (TcpClientNode) window.viewDocument.connections.get(0);
		assertEquals("TCP 127.0.0.1:" + port, client.toString());

		// Start/Restart connects the node to the console; its label gains " (connected)" once the
		// console holds exactly one client.
		Gui.click(Gui.item(new ContextMenus(window, client), "Start/Restart"));
		Gui.waitFor(() -> console.clients.size() == 1);
		assertEquals("TCP 127.0.0.1:" + port + " (connected)", client.toString());
		console.value1Field.setText("2.5");
		// The second Emit button, index 1, sends event.2; the wait targets event.2 because it is
		// emitted last.
		Gui.click(Gui.button(console.getContentPane(), "Emit"));
		Gui.click(Gui.button(console.getContentPane(), "Emit", 1));
		Gui.waitFor(() -> window.dataStore.getSeries("event.2") != null);
		Block b = window.dataStore.getSeries("event.1");
		assertEquals(1, b.points.size());
		assertEquals(2.5f, b.points.get(0).value, 0);
		// The point's time is in seconds, so it is compared with the current clock divided by
		// 1000, within 10 seconds.
		assertEquals(System.currentTimeMillis() / 1000.0, b.points.get(0).time, 10);

		Gui.click(Gui.item(new ContextMenus(window, client), "Stop"));
		assertEquals("TCP 127.0.0.1:" + port, client.toString());
	}

	@Test
	public void checkBoxesSlidersAndTimersReachEveryClient() throws Exception {
		int port = startServer();
		BufferedReader first = connect(port);
		BufferedReader second = connect(port);

		// A ticked box sends state.N with 1.0 and a cleared one 0.0, and both connected clients
		// get the same line.
		Gui.click(console.flag1Box);
		assertEquals("state.1 1.0", event(first));
		assertEquals("state.1 1.0", event(second));
		Gui.click(console.flag3Box);
		assertEquals("state.3 1.0", event(first));
		Gui.click(console.flag3Box);
		assertEquals("state.3 0.0", event(first));
		List<JSlider> sliders = Gui.all(console.getContentPane(), JSlider.class);
		// Slider positions are sent divided by 100: 75 arrives as 0.75 and 30 as 0.3.
		SwingUtilities.invokeAndWait(() -> sliders.get(0).setValue(75));
		assertEquals("scalar.1 0.75", event(first));
		SwingUtilities.invokeAndWait(() -> sliders.get(1).setValue(30));
		assertEquals("scalar.2 0.3", event(first));
		// With a 0.05 s interval timer 1 fires repeatedly, which two successive lines show; its
		// timer is cancelled before timer 2 starts.
		console.interval1Field.setText("0.05");
		Gui.click(Gui.button(console.getContentPane(), "Timer"));
		assertEquals("timer.1 1.0", event(first));
		assertEquals("timer.1 1.0", event(first));
		console.emitTimer.cancel();
		console.interval2Field.setText("0.05");
		Gui.click(Gui.button(console.getContentPane(), "Timer", 1));
		// timer.1 lines already sent before the cancel are skipped until the first line from timer
		// 2.
		String line;
		while ((line = event(first)).startsWith("timer.1"))
			;
		assertEquals("timer.2 1.0", line);

		// The accept thread is saved before stopping so it can be joined afterwards; stopping must
		// also empty the client list.
		Thread accept = console.serverThread;
		Gui.click(Gui.button(console.getContentPane(), "Start/Stop server"));
		assertTrue(console.clients.isEmpty());
		accept.join(5000);
		assertFalse(accept.isAlive());
	}

	@Test
	public void readerEndsWhenItsClientLeaves() throws Exception {
		int port = startServer();
		connect(port);
		// Closing the socket from this side must end the console's reader thread for that client
		// within 5 seconds.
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
		// console is set to null at the end so @After does not send a second closing event to an
		// already closed console.
		SwingUtilities.invokeAndWait(() -> console.dispatchEvent(new WindowEvent(console, WindowEvent.WINDOW_CLOSING)));
		accept.join(5000);
		reader.join(5000);
		assertFalse(accept.isAlive());
		assertFalse(reader.isAlive());
		assertTrue(console.serverSocket.isClosed());
		console = null;
	}
}
