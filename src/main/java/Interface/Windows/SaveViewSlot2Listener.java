/*
 * Action listener bound to one main window; every action event calls saveViewSlot with the fixed
 * number 2, and its siblings use 1 and 3.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveViewSlot2Listener implements ActionListener {
	private MainWindow mainWindow;

	SaveViewSlot2Listener(MainWindow w) {
		this.mainWindow = w;
	}

	/**
	 * Saves the current view into slot 2.
	 */
	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.saveViewSlot(2);
	}
}
