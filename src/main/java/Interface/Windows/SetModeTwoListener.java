package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetModeTwoListener implements ActionListener {
	private MainWindow mainWindow;

	SetModeTwoListener(MainWindow w) {
		this.mainWindow = w;
	}

	/**
	 * Saves the current view into slot 2; no mode is changed here.
	 */
	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.saveViewSlot(2);
	}
}
