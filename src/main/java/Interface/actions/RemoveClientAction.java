/*
 * Menu action that disconnects a TCP client node, removes it from the document's connections and
 * refreshes the dataset and tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import app.scan.TcpClientNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveClientAction extends AbstractAction
{
    private final TcpClientNode source;
    private final MainWindow window;
    
    RemoveClientAction(final ContextMenus menu, final String name, final TcpClientNode source, final MainWindow window) {
        super(name);
        this.source = source;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The client is disconnected before it leaves the connections list. The TCube removal
        // action has no such step.
        this.source.disconnect();
        this.window.viewDocument.connections.remove(this.source);
        this.window.reloadDataset();
        this.window.refreshTree();
    }
}
