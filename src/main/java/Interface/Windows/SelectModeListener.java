package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectModeListener implements ActionListener {
	private MainWindow panel;
	
	SelectModeListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Saves rather than loads: always writes the current view into slot 1.
		panel.saveViewSlot(1);
	}
}
