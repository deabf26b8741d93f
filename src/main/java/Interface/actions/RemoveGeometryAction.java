/*
 * Deletes a geometry node from its axis's geometry list and from the tree model, which notifies
 * the tree, then reloads the dataset.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import geometry.GeometryNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class RemoveGeometryAction extends AbstractAction
{
	private final GeometryNode node;
	private final MainWindow host;

	RemoveGeometryAction(ContextMenus contextMenus, String name, GeometryNode node, MainWindow host) 
	{
		super(name);
		this.node = node;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
	    node.axis.geometries.remove(node);
	    DefaultTreeModel tree = (DefaultTreeModel) this.host.datasetTree.getModel();
	    // removeNodeFromParent requires the node to still have a parent in the tree model.
	    tree.removeNodeFromParent(node);
	    this.host.reloadDataset();
	}
}
