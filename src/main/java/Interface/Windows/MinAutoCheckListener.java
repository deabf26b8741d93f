/*
 * Keeps the layout dialog's min value field editable only while the min automatic checkbox is
 * unticked, on every change event.
 */
package Interface.Windows;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MinAutoCheckListener implements ChangeListener {
	private LayoutPropertiesDialog dialog;

	MinAutoCheckListener(LayoutPropertiesDialog d) {
		this.dialog = d;
	}

	public final void stateChanged(ChangeEvent e) {
		dialog.minValueField.setEnabled(!dialog.minAutoBox.isSelected());
	}
}
