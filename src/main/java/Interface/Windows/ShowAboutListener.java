package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowAboutListener implements ActionListener {
	private MainWindow mainWindow;

	ShowAboutListener(MainWindow w) {
		this.mainWindow = w;
	}

	/**
	 * Calls the static showAbout; the stored main window is not used.
	 */
	public final void actionPerformed(ActionEvent e) {
		MainWindow.showAbout();
	}
}
