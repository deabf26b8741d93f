/*
 * Handles the add-scan button. It creates a default ScanConfig, appends it to the working copy's
 * queries and to the list model, and selects it.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

import app.scan.ScanConfig;

/**
 * A button listener for the button adding a new T-Cube scan
 *
 */
final class AddScanListener implements ActionListener {
	private TCubePropertiesWindow properties;

	AddScanListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		ScanConfig config = new ScanConfig();
		properties.workingCopy.queries.add(config);
		DefaultListModel model = (DefaultListModel) properties.queryList.getModel();
		model.addElement(config);
		// The new scan is last in both lists, so size minus one selects it. This relies on queries
		// and the list model staying in the same order.
		properties.queryList.setSelectedIndex(properties.workingCopy.queries.size() - 1);
	}
}
