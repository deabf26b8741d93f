/*
 * Forwards the menu action to the main window's openBinFile, with no further handling here.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenBinFileActionListener implements ActionListener {
	private MainWindow mainWindow;

	OpenBinFileActionListener(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		mainWindow.openBinFile();
	}
}
