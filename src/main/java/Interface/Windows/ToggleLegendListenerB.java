package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleLegendListenerB implements ActionListener {
	private MainWindow panel;
	
	ToggleLegendListenerB(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only calls updateSamplingLevel; the grid and other legend listener share this body.
		panel.updateSamplingLevel();
	}
}
