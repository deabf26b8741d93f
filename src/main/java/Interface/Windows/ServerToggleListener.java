/*
 * Starts or stops the console's TCP server, depending on whether serverSocket is set. Starting
 * binds to the port in portField and launches a ClientAcceptThread. Stopping closes the socket,
 * stops that thread, stops each client reader and empties the client list, all under the client
 * list lock.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.ServerSocket;

final class ServerToggleListener implements ActionListener {

	TCPEventConsole	console;

	/**
	 * Creates a new instance of ServerToggleListener
	 */
	ServerToggleListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (console.serverSocket == null)
			try {
				console.statusLabel.setText("Start the server");
				// A port that is not a number, or one that cannot be bound, ends in the catch
				// below. That catch shows the error and leaves serverSocket null, so the next
				// click tries to start again.
				console.serverSocket = new ServerSocket(Integer.parseInt(console.portField.getText()));
				console.serverThread = new ClientAcceptThread(this);
				console.serverThread.start();
			} catch (final Exception ex) {
				ex.printStackTrace();
				console.statusLabel.setText("Error when staring the server : " + ex.toString());
			}
		else
			try {
				synchronized (console.clients) {
					console.serverSocket.close();
					console.serverThread.stop();
					console.serverSocket = null;
					console.serverThread = null;
					for (final ClientConnection client : console.clients)
						client.stopReader();
					console.clients.clear();
					console.statusLabel.setText("Stop server");
				}
			} catch (final IOException ex) {
				ex.printStackTrace();
				console.statusLabel.setText("Error when stoping the server : " + ex.toString());
			}
	}
}
