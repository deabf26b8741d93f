/*
 * Keeps the layout dialog's max value field editable only while the max automatic checkbox is
 * unticked, on every change event.
 */
package Interface.Windows;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MaxAutoCheckListener implements ChangeListener {
	private LayoutPropertiesDialog dialog;

	MaxAutoCheckListener(LayoutPropertiesDialog d) {
		this.dialog = d;
	}

	public final void stateChanged(ChangeEvent e) {
		dialog.maxValueField.setEnabled(!dialog.maxAutoBox.isSelected());
	}
}
