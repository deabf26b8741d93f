/*
 * Keeps the dialog's maximum-time field enabled exactly while its Enable checkbox is ticked,
 * reading the box state on every click.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MaxTimeToggleListener implements ActionListener {
	private FilePropertiesDialog dialog;

	MaxTimeToggleListener(FilePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.maxTimeField.setEnabled(this.dialog.maxTimeCheckBox.isSelected());
	}
}
