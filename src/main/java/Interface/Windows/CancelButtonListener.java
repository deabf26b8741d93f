/*
 * Closes the layout properties dialog on Cancel without setting its confirmed flag or writing any
 * field back.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
	private LayoutPropertiesDialog dialog;

	CancelButtonListener(LayoutPropertiesDialog d) {
		this.dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
