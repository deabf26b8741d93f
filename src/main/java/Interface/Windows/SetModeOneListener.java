package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetModeOneListener implements ActionListener {
	private MainWindow panel;
	
	SetModeOneListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Slots start at 1; sibling listeners load slots 2 and 3.
		panel.loadViewSlot(1);
	}
}
