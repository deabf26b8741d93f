/*
 * Confirms the position option window by calling saveName, setting confirmed to true and disposing
 * it, in that order.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmPositionListener implements ActionListener {
	private PositionOptionWindow window;
	
	ConfirmPositionListener(PositionOptionWindow window) {
		this.window = window;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		window.saveName();
		window.confirmed = true;
		window.dispose();
	}
}
