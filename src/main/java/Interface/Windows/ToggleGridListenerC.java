package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleGridListenerC implements ActionListener {
	private MainWindow panel;
	
	ToggleGridListenerC(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only calls updateSamplingLevel; the other grid and legend listeners share this body.
		panel.updateSamplingLevel();
	}
}
