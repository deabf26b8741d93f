/*
 * Re-applies the number notation by calling the main window's updateNumberFormat, which holds all
 * of the logic.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumberNotationListener implements ActionListener {
	private MainWindow panel;
	
	NumberNotationListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.updateNumberFormat();
	}
}
