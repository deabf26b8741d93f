/*
 * Reopens the option window for an existing geometry node. On confirmation it applies the new
 * options, reloads that node in the tree, then reloads the dataset.
 */
package Interface.actions;

import Interface.Windows.GeometryOptionWindow;
import Interface.Windows.MainWindow;

import geometry.GeometryNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class EditGeometryOptionAction extends AbstractAction
{
	private final GeometryNode node;
	private final MainWindow host;

	EditGeometryOptionAction(ContextMenus contextMenus, String name, GeometryNode node, MainWindow host) 
	{
		super(name);
		this.node = node;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
	    GeometryOptionWindow w = new GeometryOptionWindow(node);
	    w.setVisible(true);
	    // Without confirmation the node keeps its old options.
	    if (w.confirmed) {
	    	node.setOptions(w.options);
	    	((DefaultTreeModel) host.datasetTree.getModel()).reload(node);
	    	host.reloadDataset();
	    }
	}
}
