/*
 * Routes the window's closing event to closeWindow, so closing from the title bar takes the same
 * path as the later button.
 */
package Interface.Windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class NewVersionWindowCloseListener extends WindowAdapter {
	private NewVersionAvailableWindow window;

	NewVersionWindowCloseListener(NewVersionAvailableWindow window) {
		this.window = window;
	}

	public final void windowClosing(WindowEvent windowEvent) {
		window.closeWindow();
	}
}
