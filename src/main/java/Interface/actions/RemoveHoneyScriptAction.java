/*
 * Removes a HoneyScriptNode from the view document's connections, then reloads the dataset and
 * refreshes the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import app.scan.HoneyScriptNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveHoneyScriptAction extends AbstractAction {
	
	private final HoneyScriptNode eventItem;
	private final MainWindow host;

	RemoveHoneyScriptAction(ContextMenus contextMenus, String name, HoneyScriptNode eventItem, MainWindow host) {
		super(name);
		this.eventItem = eventItem;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		host.viewDocument.connections.remove(eventItem);
		host.reloadDataset();
		host.refreshTree();
	}
}
