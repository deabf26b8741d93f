/*
 * Enters automatic mode: disables its own button in the main window and re-enables the cursor,
 * zoom and move mode buttons.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoModeAction implements ActionListener {
	private MainWindow mainWindow;

	AutoModeAction(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.automodeButton.setEnabled(false);
		this.mainWindow.cursorModeButton.setEnabled(true);
		this.mainWindow.zoomModeButton.setEnabled(true);
		this.mainWindow.moveModeButton.setEnabled(true);
	}
}
