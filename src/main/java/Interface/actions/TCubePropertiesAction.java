/*
 * Menu action that opens the TCube properties window on a client node. Only if the window reports
 * a change does it reload the dataset and redraw the node in the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.TCubePropertiesWindow;
import app.scan.TCubeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class TCubePropertiesAction extends AbstractAction
{
    private final TCubeNode client;
    private final MainWindow window;
    
    TCubePropertiesAction(final ContextMenus menu, final String name, final TCubeNode client, final MainWindow window) {
        super(name);
        this.client = client;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        TCubePropertiesWindow propertiesWindow = new TCubePropertiesWindow(this.client);
        propertiesWindow.setVisible(true);
        // modified is read right after setVisible returns, so the window must be modal for a
        // change to be seen. A false flag skips both refresh steps.
        if (propertiesWindow.modified) {
            this.window.reloadDataset();
            ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.client);
        }
    }
}
