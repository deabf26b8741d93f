/*
 * Keeps the dialog's time-offset field enabled exactly while its Enable checkbox is ticked,
 * reading the box state on every click.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeOffsetToggleListener implements ActionListener {
	private FilePropertiesDialog dialog;

	TimeOffsetToggleListener(FilePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.timeOffsetField.setEnabled(this.dialog.timeOffsetCheckBox.isSelected());
	}
}
