/*
 * Menu action that creates a TCP client node and lets the user fill it in through a dialog. The
 * node joins the document's connections only when the dialog is confirmed, after which the dataset
 * and tree are refreshed.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.TcpClientDialog;
import app.scan.TcpClientNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddTcpClientAction extends AbstractAction
{
    private final MainWindow window;
    
    AddTcpClientAction(final ContextMenus menu, final String name, final MainWindow window) {
        super(name);
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        TcpClientNode node = new TcpClientNode(this.window.viewDocument);
        TcpClientDialog dialog = new TcpClientDialog(node);
        dialog.setVisible(true);
        // On cancel the node is never added, so the document stays unchanged.
        if (dialog.confirmed) {
            this.window.viewDocument.connections.add(node);
            this.window.reloadDataset();
            this.window.refreshTree();
        }
    }
}
