/*
 * Disposes the position option window without calling saveName or setting confirmed, which the
 * confirm listener does first.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelPositionListener implements ActionListener {
	private PositionOptionWindow window;
	
	CancelPositionListener(PositionOptionWindow window) {
		this.window = window;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		window.dispose();
	}
}
