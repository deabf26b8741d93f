package Interface.actions;

import Interface.Windows.MainWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class ShowLayoutAction extends AbstractAction 
{
	
	private final MainWindow host;

	ShowLayoutAction(ContextMenus contextMenus, String name, MainWindow host)
	{
		super(name);
		this.host = host;
	}

	/**
	 * "Show": acts on every selected tree path, not just the clicked one; only Layout nodes change, and
	 * the dataset reloads once after the loop.
	 */
	public void actionPerformed(ActionEvent e) 
	{
	    final TreePath[] selectedPaths = host.datasetTree.getSelectionPaths();
	    
	    for (TreePath path : selectedPaths) 
	    {
	    	final DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
	    	
	    	if (selectedNode instanceof Layout) {
	    		final Layout node = (Layout)selectedNode;
	    		// nodeChanged signals a change to this single node only.
	    		node.hidden = false;
	    		
	    		((DefaultTreeModel) host.datasetTree.getModel()).nodeChanged(selectedNode);
	    	}
	    }
	    
	    host.reloadDataset();
	}
}
