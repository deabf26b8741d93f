/*
 * Forwards the action to the main window's reloadView; all the work happens there.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadViewListener implements ActionListener {
	private MainWindow mainWindow;

	ReloadViewListener(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.reloadView();
	}
}
