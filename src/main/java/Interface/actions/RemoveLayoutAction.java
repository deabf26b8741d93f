package Interface.actions;

import Interface.Windows.MainWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class RemoveLayoutAction extends AbstractAction {
	
	private final MainWindow host;
	private final Layout folder;

	RemoveLayoutAction(ContextMenus contextMenus, String name, MainWindow host, Layout entry) {
		super(name);
		this.host = host;
		this.folder = entry;
	}

	public void actionPerformed(ActionEvent e) {
		// The layout leaves the document list and the tree model separately; the dataset reload
		// comes after both.
		host.viewDocument.layouts.remove(folder);
		final DefaultTreeModel tree = (DefaultTreeModel) host.datasetTree.getModel();
		tree.removeNodeFromParent(folder);
		host.reloadDataset();
	}
}
