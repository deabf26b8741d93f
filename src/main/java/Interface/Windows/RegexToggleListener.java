/*
 * Keeps the dialog's regex field enabled exactly while its Enable checkbox is ticked, reading the
 * box state on every click.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegexToggleListener implements ActionListener {
	private FilePropertiesDialog dialog;

	RegexToggleListener(FilePropertiesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.regexField.setEnabled(this.dialog.regexCheckBox.isSelected());
	}
}
