/*
 * Opens a new TCP event console window on each action; the main window argument is ignored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TcpConsoleListener implements ActionListener {
	TcpConsoleListener(MainWindow w) {
	}

	public final void actionPerformed(ActionEvent e) {
		TCPEventConsole window = new TCPEventConsole();
		window.setVisible(true);
	}
}
