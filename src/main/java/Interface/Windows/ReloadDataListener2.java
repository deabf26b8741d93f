package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadDataListener2 implements ActionListener {
	private MainWindow panel;
	
	ReloadDataListener2(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only calls updateTimeZone; same body as ShowDataListener.
		panel.updateTimeZone();
	}
}
