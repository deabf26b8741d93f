/*
 * Opens a query window on the selected scan together with the working copy, then asks the list
 * model to redraw that row.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditItemListener implements ActionListener {
	private TCubePropertiesWindow properties;

	EditItemListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		if (properties.queryList.getSelectedIndex() != -1) {
			TCubeQueryWindow window = new TCubeQueryWindow
					(properties.workingCopy.queries.get(properties.queryList.
					getSelectedIndex()), properties.workingCopy);
			window.setVisible(true);
			// The row is redrawn after setVisible returns. The cast requires queryList to hold an
			// ItemListModel, or a ClassCastException is thrown.
			ItemListModel model = (ItemListModel) properties.queryList.getModel();
			model.refreshItem(properties.queryList.getSelectedIndex());
		}
	}
}
