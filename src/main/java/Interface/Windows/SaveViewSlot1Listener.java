/*
 * Action listener bound to one main window; every action event calls saveViewSlot with the fixed
 * number 1, and its siblings use 2 and 3.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveViewSlot1Listener implements ActionListener {
	private MainWindow panel;
	
	SaveViewSlot1Listener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Always writes the current view into slot 1.
		panel.saveViewSlot(1);
	}
}
