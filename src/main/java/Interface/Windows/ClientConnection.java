package Interface.Windows;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

final class ClientConnection {

	Socket				socket;

	OutputStreamWriter	writer;

	BufferedReader		reader;

	Thread				readerThread;

	boolean				failed;

	final TCPEventConsole	console;

	/**
	 * Creates a new instance of ClientConnection
	 */
	ClientConnection(final TCPEventConsole console) {
		this.console = console;
		writer = null;
		reader = null;
		readerThread = null;
		failed = false;
	}

	/**
	 * Requires readerThread to be set. The thread is interrupted and its reference dropped. A reader
	 * blocked in readLine only ends once the socket is closed.
	 */
	public final void stopReader() {
		readerThread.interrupt();
		readerThread = null;
		try {
			socket.close();
		} catch (final IOException e) {
		}
	}
}
