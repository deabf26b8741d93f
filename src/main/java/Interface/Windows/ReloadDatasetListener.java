package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadDatasetListener implements ActionListener {
	private MainWindow panel;
	
	ReloadDatasetListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The Reload Dataset item and button share this; all behavior lives in openLastFile.
		panel.openLastFile();
	}
}
