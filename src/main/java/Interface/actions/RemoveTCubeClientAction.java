/*
 * Menu action that removes a TCube client node from the document's connections, then reloads the
 * dataset and rebuilds the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import app.scan.TCubeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveTCubeClientAction extends AbstractAction
{
    private final TCubeNode client;
    private final MainWindow window;
    
    RemoveTCubeClientAction(final ContextMenus menu, final String name, final TCubeNode client, final MainWindow window) {
        super(name);
        this.client = client;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // No disconnect call comes first; the node is only dropped from the list.
        this.window.viewDocument.connections.remove(this.client);
        this.window.reloadDataset();
        this.window.refreshTree();
    }
}
