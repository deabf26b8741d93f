package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button listener for the button closing the window without applying changes
 *
 */
final class ClosePropertiesListener implements ActionListener {
	private TCubePropertiesWindow properties;

	ClosePropertiesListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	/**
	 * Disposes only; saveChanges is not called on this path.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		properties.dispose();
	}
}
