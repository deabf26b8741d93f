/*
 * Disposes the geometry option window without touching its confirmed flag, unlike the confirm
 * listener in this package.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelOptionListener implements ActionListener {
	private GeometryOptionWindow owner;

	CancelOptionListener(GeometryOptionWindow window) {
		this.owner = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.dispose();
	}
}
