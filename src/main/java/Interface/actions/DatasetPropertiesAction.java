/*
 * Opens the properties dialog for one file entry. Afterwards it always reloads the dataset and
 * that entry's tree node, whether or not anything changed.
 */
package Interface.actions;

import Interface.Windows.FilePropertiesDialog;
import Interface.Windows.MainWindow;

import config.LoadSpec;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class DatasetPropertiesAction extends AbstractAction {
	
	private final LoadSpec entry;
	private final MainWindow host;

	DatasetPropertiesAction(ContextMenus contextMenus, String name, LoadSpec entry, MainWindow host) {
		super(name);
		
		this.entry = entry;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		FilePropertiesDialog dialog = new FilePropertiesDialog(entry);
		dialog.setVisible(true);
		
		host.reloadDataset();
		((DefaultTreeModel) host.datasetTree.getModel()).reload(entry);
	}
	
}
