/*
 * When the console window is closing, cancels whichever timers are set, then stops every client
 * reader and closes the server socket.
 */
package Interface.Windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

final class ConsoleWindowCloseListener extends WindowAdapter {

	private TCPEventConsole	console;

	/**
	 * Creates a new instance of ConsoleWindowCloseListener
	 */
	ConsoleWindowCloseListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {
		if (console.emitTimer != null)
			console.emitTimer.cancel();
		if (console.intervalTimer != null)
			console.intervalTimer.cancel();
		// Holding the client list lock keeps the accept thread from adding a client while readers
		// are being stopped.
		synchronized (console.clients) {
			for (final ClientConnection client : console.clients)
				client.stopReader();
			try {
				if (console.serverSocket != null)
					console.serverSocket.close();
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
