/*
 * Disposes the main window only when its confirmQuit check returns true; otherwise the click does
 * nothing at all.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseIfAllowedListener implements ActionListener {
	private MainWindow owner;

	CloseIfAllowedListener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (this.owner.confirmQuit()) {
			this.owner.dispose();
		}

	}
}
