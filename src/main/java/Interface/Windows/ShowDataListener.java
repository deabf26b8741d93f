package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDataListener implements ActionListener {
	private MainWindow panel;
	
	ShowDataListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only calls updateTimeZone; same body as ReloadDataListener2.
		panel.updateTimeZone();
	}
}
