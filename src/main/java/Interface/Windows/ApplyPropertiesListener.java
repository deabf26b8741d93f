package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button listener for the button applying changes without closing the window
 *
 */
final class ApplyPropertiesListener implements ActionListener {
	private TCubePropertiesWindow properties;

	ApplyPropertiesListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	/**
	 * Saves without setting modified, unlike the Ok button, and keeps the window open.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		properties.saveChanges();
	}
}
