/*
 * Keeps the dialog's maximum-rows field enabled exactly while its Enable checkbox is ticked,
 * reading the box state on every click.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MaxRowsToggleListener implements ActionListener {
	private FilePropertiesDialog dialog;

	MaxRowsToggleListener(FilePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.maxRowsField.setEnabled(this.dialog.maxRowsCheckBox.isSelected());
	}
}
