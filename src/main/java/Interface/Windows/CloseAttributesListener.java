/*
 * Button handler that only disposes the attribute list window, without calling loadAttributes
 * first.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAttributesListener implements ActionListener {
	private TCubeListAttributes attributes;

	CloseAttributesListener(TCubeListAttributes attributes) {
		this.attributes = attributes;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		attributes.dispose();
	}
}
