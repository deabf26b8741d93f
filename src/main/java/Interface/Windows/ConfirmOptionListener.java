/*
 * Sets the option window's confirmed flag before disposing it, so the flag already reads true once
 * it closes.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmOptionListener implements ActionListener {
	private GeometryOptionWindow owner;

	ConfirmOptionListener(GeometryOptionWindow window) {
		this.owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.confirmed = true;
		this.owner.dispose();
	}
}
