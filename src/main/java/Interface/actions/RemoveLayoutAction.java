/*
 * Deletes a layout from the view document's layouts and removes its node from the tree model, then
 * reloads the dataset. The user is not asked to confirm.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class RemoveLayoutAction extends AbstractAction {
	
	private final MainWindow host;
	private final Layout layout;

	RemoveLayoutAction(ContextMenus contextMenus, String name, MainWindow host, Layout layout) {
		super(name);
		this.host = host;
		this.layout = layout;
	}

	public void actionPerformed(ActionEvent e) {
		host.viewDocument.layouts.remove(layout);
		final DefaultTreeModel tree = (DefaultTreeModel) host.datasetTree.getModel();
		tree.removeNodeFromParent(layout);
		host.reloadDataset();
	}
}
