/*
 * OK button handler that sets modified to true, saves and disposes the window. The apply button
 * calls saveChanges without setting modified.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PropertiesOkListener implements ActionListener {
	private TCubePropertiesWindow properties;

	PropertiesOkListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		properties.modified = true;
		properties.saveChanges();
		properties.dispose();
	}
}
