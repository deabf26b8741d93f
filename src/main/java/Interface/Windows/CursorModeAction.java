/*
 * Switches the toolbar into cursor mode: the cursor button is disabled while the automode, zoom
 * and move buttons are enabled.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CursorModeAction implements ActionListener {
	private MainWindow panel;
	
	CursorModeAction(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.automodeButton.setEnabled(true);
		panel.cursorModeButton.setEnabled(false);
		panel.zoomModeButton.setEnabled(true);
		panel.moveModeButton.setEnabled(true);
	}
}
