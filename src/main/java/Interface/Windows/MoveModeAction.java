package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveModeAction implements ActionListener {
	private MainWindow panel;
	
	MoveModeAction(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Leaves exactly the move-mode button disabled; the other three mode buttons are
		// re-enabled.
		panel.automodeButton.setEnabled(true);
		panel.cursorModeButton.setEnabled(true);
		panel.zoomModeButton.setEnabled(true);
		panel.moveModeButton.setEnabled(false);
	}
}
