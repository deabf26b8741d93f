package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshViewListener implements ActionListener {
	private MainWindow panel;
	
	RefreshViewListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Only refreshes the number format; same body as ClearViewListener.
		panel.updateNumberFormat();
	}
}
