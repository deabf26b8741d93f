/*
 * Closes the JavaInfo window it was built for when its button's action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JavaInfoCloseListener implements ActionListener {
	private JavaInfo owner;

	JavaInfoCloseListener(JavaInfo info) {
		this.owner = info;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.dispose();
	}
}
