package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearViewListener implements ActionListener {
	private MainWindow panel;
	
	ClearViewListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only refreshes the number format; same body as RefreshViewListener.
		panel.updateNumberFormat();
	}
}
