/*
 * Button handler for postponing the update. It calls closeWindow, the same call the window's
 * close-box handler makes.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewVersionLaterListener implements ActionListener {
	private NewVersionAvailableWindow window;

	NewVersionLaterListener(NewVersionAvailableWindow window) {
		this.window = window;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		window.closeWindow();
	}
}
