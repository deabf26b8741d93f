/*
 * Copies the form fields into the working copy before opening an attribute list window on it. The
 * window is therefore given a copy that already holds what is typed.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PropertiesAttributesListener implements ActionListener {
	private TCubePropertiesWindow properties;

	PropertiesAttributesListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		properties.applyFields();
		TCubeListAttributes window = new TCubeListAttributes(properties.workingCopy);
		window.setVisible(true);
	}
}
