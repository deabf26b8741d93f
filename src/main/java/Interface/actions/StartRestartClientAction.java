/*
 * Menu action that calls connect on a TCP client node and redraws its tree entry so the new state
 * can show.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import app.scan.TcpClientNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class StartRestartClientAction extends AbstractAction
{
    private final TcpClientNode source;
    private final MainWindow window;
    
    StartRestartClientAction(final ContextMenus menu, final String name, final TcpClientNode source, final MainWindow window) {
        super(name);
        this.source = source;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // One call serves for both start and restart; this action makes no disconnect call of its
        // own first.
        this.source.connect();
        ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.source);
    }
}
