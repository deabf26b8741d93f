/*
 * Loads saved view slot 1 by delegating to the main window's loadViewSlot; slots 2 and 3 have
 * matching listeners.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadViewSlot1Listener implements ActionListener {
	private MainWindow panel;
	
	LoadViewSlot1Listener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.loadViewSlot(1);
	}
}
