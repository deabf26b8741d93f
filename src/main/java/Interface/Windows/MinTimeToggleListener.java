/*
 * Keeps the dialog's minimum-time field enabled exactly while its Enable checkbox is ticked,
 * reading the box state on every click.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MinTimeToggleListener implements ActionListener {
	private FilePropertiesDialog dialog;

	MinTimeToggleListener(FilePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.minTimeField.setEnabled(this.dialog.minTimeCheckBox.isSelected());
	}
}
