package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeZoneListener implements ActionListener {
	private MainWindow panel;
	
	TimeZoneListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Both "Date time format" items share this listener; the zone comes from the selected item.
		panel.updateTimeZone();
	}
}
