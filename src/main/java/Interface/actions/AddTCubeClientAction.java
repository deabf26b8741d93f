/*
 * Creates a TCubeNode for the view document and opens its properties window. Only if the window
 * reports the node as modified does it join the document's connections, followed by a dataset
 * reload and a tree refresh.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.TCubePropertiesWindow;

import app.scan.TCubeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddTCubeClientAction extends AbstractAction 
{
	private final MainWindow host;
	
    AddTCubeClientAction(ContextMenus contextMenus, String text, MainWindow mainWindow) 
    {
    	super(text);
    	host = mainWindow;
	}

	public final void actionPerformed(ActionEvent e) 
    {
		final TCubeNode src = new TCubeNode(host.viewDocument);		
		final TCubePropertiesWindow w = new TCubePropertiesWindow(src);
		w.setVisible(true);
		if (w.modified) {
			host.viewDocument.connections.add(src);
			host.reloadDataset();
			host.refreshTree();
		}
	}
}
