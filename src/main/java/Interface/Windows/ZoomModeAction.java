/*
 * Switches the toolbar into zoom mode: the zoom button is disabled while the automode, cursor and
 * move buttons are enabled.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomModeAction implements ActionListener {
	private MainWindow panel;
	
	ZoomModeAction(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.automodeButton.setEnabled(true);
		panel.cursorModeButton.setEnabled(true);
		panel.zoomModeButton.setEnabled(false);
		panel.moveModeButton.setEnabled(true);
	}
}
