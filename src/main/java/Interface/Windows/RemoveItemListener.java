/*
 * Removes the selected scan from the working copy and from the list model at the same index, then
 * selects the entry above it.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * A button listener for the button removing the currently selected scan
 *
 */
final class RemoveItemListener implements ActionListener {
	private TCubePropertiesWindow properties;

	RemoveItemListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		if (properties.queryList.getSelectedIndex() != -1) {
			int selected = properties.queryList.getSelectedIndex();
			properties.workingCopy.queries.remove(selected);
			DefaultListModel model = (DefaultListModel) properties.queryList.getModel();
			model.removeElementAt(selected);
			// Removing index 3 selects 2, and removing index 0 selects 0, the former second entry.
			// If the list is now empty, JList ignores the out-of-range index.
			if (selected == 0)
				selected = 1;
			properties.queryList.setSelectedIndex(selected-1);
		}
	}
}
