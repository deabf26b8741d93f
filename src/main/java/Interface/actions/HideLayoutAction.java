package Interface.actions;

import Interface.Windows.MainWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class HideLayoutAction extends AbstractAction 
{
	private final MainWindow host;

	HideLayoutAction(ContextMenus contextMenus, String name, MainWindow host) 
	{
		super(name);
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
	    // "Hide": every selected Layout node is hidden and other node types are skipped; the
	    // dataset reloads once at the end.
	    final TreePath[] selectedPaths = host.datasetTree.getSelectionPaths();
	    
	    for (TreePath path : selectedPaths) 
	    {
	    	final DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
	    	
	    	if (selectedNode instanceof Layout) {
	    		final Layout node = (Layout)selectedNode;
	    		// Unlike Show, the node's whole subtree is reloaded rather than one node
	    		// signalled.
	    		node.hidden = true;
	    		
	    		((DefaultTreeModel) host.datasetTree.getModel()).reload(selectedNode);
	    	}
	    }
	    
	    host.reloadDataset();
	}
}
