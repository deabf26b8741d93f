package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetModeThreeListener implements ActionListener {
	private MainWindow mainWindow;

	SetModeThreeListener(MainWindow w) {
		this.mainWindow = w;
	}

	/**
	 * Saves the current view into slot 3; no mode is changed here.
	 */
	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.saveViewSlot(3);
	}
}
