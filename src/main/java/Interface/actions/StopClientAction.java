/*
 * Menu action that disconnects a TCP client node and redraws its tree entry. The node stays in the
 * document's connections, so its menu still offers Start/Restart.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import app.scan.TcpClientNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class StopClientAction extends AbstractAction
{
    private final TcpClientNode source;
    private final MainWindow window;
    
    StopClientAction(final ContextMenus menu, final String name, final TcpClientNode source, final MainWindow window) {
        super(name);
        this.source = source;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // No dataset reload follows the disconnect, unlike the removal action.
        this.source.disconnect();
        ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.source);
    }
}
