/*
 * Action listener bound to one main window; every action event calls saveViewSlot with the fixed
 * number 3, and its siblings use 1 and 2.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveViewSlot3Listener implements ActionListener {
	private MainWindow mainWindow;

	SaveViewSlot3Listener(MainWindow w) {
		this.mainWindow = w;
	}

	/**
	 * Saves the current view into slot 3.
	 */
	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.saveViewSlot(3);
	}
}
