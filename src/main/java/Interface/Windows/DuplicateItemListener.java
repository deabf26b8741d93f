/*
 * Duplicates the selected scan. It copies the selected ScanConfig, appends the copy to the working
 * copy's queries and to the list model, and selects the copy.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

import app.scan.ScanConfig;

/**
 * A button listener for the button duplicating a scan
 *
 */
final class DuplicateItemListener implements ActionListener {
	private TCubePropertiesWindow properties;

	DuplicateItemListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		// An index of -1 means nothing is selected, and the button then does nothing.
		if (properties.queryList.getSelectedIndex() != -1) {
			ScanConfig orig = properties.workingCopy.queries.
					get(properties.queryList.getSelectedIndex());
			ScanConfig config = orig.copy();
			properties.workingCopy.queries.add(config);
			DefaultListModel model = (DefaultListModel) properties.queryList.getModel();
			model.addElement(config);
			// The copy lands at the end of both lists. With three scans it gets index 3, which is
			// size minus one.
			properties.queryList.setSelectedIndex(properties.workingCopy.queries.size() - 1);
		}
	}
}
