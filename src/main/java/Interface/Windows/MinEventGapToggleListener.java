/*
 * Keeps the dialog's minimum-event-gap field enabled exactly while its Enable checkbox is ticked,
 * reading the box state on every click.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MinEventGapToggleListener implements ActionListener {
	private FilePropertiesDialog dialog;

	MinEventGapToggleListener(FilePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.minEventGapField.setEnabled(this.dialog.minEventGapCheckBox.isSelected());
	}
}
