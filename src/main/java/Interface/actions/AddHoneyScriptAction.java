/*
 * Creates a HoneyScriptNode bound to the view document without showing any dialog, appends it to
 * the document's connections, then reloads the dataset and refreshes the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import app.scan.HoneyScriptNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddHoneyScriptAction extends AbstractAction 
{
	private final MainWindow host;
	
    AddHoneyScriptAction(ContextMenus contextMenus, String text, MainWindow mainWindow) 
    {
    	super(text);
    	host = mainWindow;
	}

	public final void actionPerformed(ActionEvent e) 
    {
		final HoneyScriptNode src = new HoneyScriptNode(host.viewDocument);		
		host.viewDocument.connections.add(src);
		host.reloadDataset();
		host.refreshTree();
	}
}
