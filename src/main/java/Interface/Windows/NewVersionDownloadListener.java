/*
 * Button handler that responds to a press by calling the static
 * NewVersionAvailableWindow.openNewsWindow, without calling closeWindow.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewVersionDownloadListener implements ActionListener {
	private NewVersionAvailableWindow window;

	NewVersionDownloadListener(NewVersionAvailableWindow window) {
		this.window = window;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		NewVersionAvailableWindow.openNewsWindow();
	}
}
