package Interface.Windows;

import java.io.IOException;

final class ClientReaderThread extends Thread {

	private ClientConnection	connection;

	/**
	 * Creates a new instance of ClientReaderThread
	 */
	ClientReaderThread(final ClientConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		try {
			// Each received line replaces the status label text. The loop ends when reading throws,
			// socket is null or the client closes the stream.
			while (connection.socket != null) {
				final String message = connection.reader.readLine();
				if (message == null)
					break;
				connection.console.statusLabel.setText("Receive: " + message);
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
}
