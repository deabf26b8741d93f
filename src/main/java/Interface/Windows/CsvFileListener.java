/*
 * Opens the main window's file dialog with the "csv" argument when its menu item or button is
 * activated.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CsvFileListener implements ActionListener {
	private MainWindow mainWindow;

	CsvFileListener(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.openFileDialog("csv");
	}
}
