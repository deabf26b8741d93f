/*
 * Menu action that opens the client dialog on an existing TCP client node. If the dialog is
 * confirmed, it reloads the dataset and redraws that node's tree entry.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.TcpClientDialog;
import app.scan.TcpClientNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class ClientPropertiesAction extends AbstractAction
{
    private final TcpClientNode source;
    private final MainWindow window;
    
    ClientPropertiesAction(final ContextMenus menu, final String name, final TcpClientNode source, final MainWindow window) {
        super(name);
        this.source = source;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The existing node is handed to the dialog, whereas the add action builds a fresh one.
        // confirmed is read once setVisible returns.
        TcpClientDialog dialog = new TcpClientDialog(this.source);
        dialog.setVisible(true);
        if (dialog.confirmed) {
            this.window.reloadDataset();
            ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.source);
        }
    }
}
