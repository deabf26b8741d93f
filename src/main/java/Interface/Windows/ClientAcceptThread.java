/*
 * Background loop that accepts TCP clients on the console's server socket. For each client it
 * wraps the socket in a reader and a writer, adds it to the shared client list and starts a
 * ClientReaderThread for it. The loop ends only when accept or stream setup throws, for example
 * when the socket is closed.
 */
package Interface.Windows;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

final class ClientAcceptThread extends Thread {

	private ServerToggleListener	owner;

	/**
	 * Creates a new instance of ClientAcceptThread
	 */
	ClientAcceptThread(final ServerToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			while (true) {
				final ClientConnection client = new ClientConnection(owner.console);
				client.socket = owner.console.serverSocket.accept();
				client.reader = new BufferedReader(new InputStreamReader(client.socket.getInputStream()));
				client.writer = new OutputStreamWriter(client.socket.getOutputStream());
				owner.console.statusLabel.setText("New client");
				// The list is locked because the stop and close listeners walk it from other
				// threads.
				synchronized (owner.console.clients) {
					owner.console.clients.add(client);
				}
				client.readerThread = new ClientReaderThread(client);
				client.readerThread.start();
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
}
