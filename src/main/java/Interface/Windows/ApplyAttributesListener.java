/*
 * Button handler that calls loadAttributes on the attribute list window and leaves the window
 * open.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyAttributesListener implements ActionListener {
	private TCubeListAttributes attributes;

	ApplyAttributesListener(TCubeListAttributes attributes) {
		this.attributes = attributes;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		attributes.loadAttributes();
	}
}
