/*
 * Loads saved view slot 3 by delegating to the main window's loadViewSlot; slots 1 and 2 have
 * matching listeners.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadViewSlot3Listener implements ActionListener {
	private MainWindow panel;
	
	LoadViewSlot3Listener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.loadViewSlot(3);
	}
}
