/*
 * Handles the main window's close request: the window is disposed only if the user confirms
 * quitting, otherwise it stays open.
 */
package Interface.Windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowAdapter extends WindowAdapter {
	private MainWindow mainWindow;

	CloseWindowAdapter(MainWindow w) {
		this.mainWindow = w;
	}

	public final void windowClosing(WindowEvent e) {
		if (this.mainWindow.confirmQuit())
			this.mainWindow.dispose();
	}
}
