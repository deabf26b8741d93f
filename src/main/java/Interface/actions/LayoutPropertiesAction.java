/*
 * Context-menu action that opens the properties dialog for one layout and, once the dialog is
 * closed, reloads the main window's dataset and that layout's tree node.
 */
package Interface.actions;

import Interface.Windows.LayoutPropertiesDialog;
import Interface.Windows.MainWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class LayoutPropertiesAction extends AbstractAction 
{
	private final Layout layout;
	private final MainWindow host;

	LayoutPropertiesAction(ContextMenus contextMenus, String name, Layout layout, MainWindow host)
	{
		super(name);
		this.layout = layout;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
		LayoutPropertiesDialog dialog = new LayoutPropertiesDialog(layout);
		// The reloads below run only after setVisible returns, so they pick up whatever the dialog
		// left in the layout.
		dialog.setVisible(true);
		
		// The dataset and this tree node reload however the dialog was closed; no confirmation is
		// checked.
		host.reloadDataset();
		((DefaultTreeModel) host.datasetTree.getModel()).reload(layout);
	}
}
