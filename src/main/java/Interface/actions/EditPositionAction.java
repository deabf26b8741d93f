/*
 * Menu action that reopens the position dialog on an existing position node. If the user confirms,
 * it redraws that node in the tree and reloads the dataset. The node stays in its container either
 * way.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.PositionOptionWindow;
import eventviewer.PositionNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class EditPositionAction extends AbstractAction
{
    private final PositionNode position;
    private final MainWindow window;
    
    EditPositionAction(final ContextMenus menu, final String name, final PositionNode position, final MainWindow window) {
        super(name);
        this.position = position;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        PositionOptionWindow optionWindow = new PositionOptionWindow(this.position);
        optionWindow.setVisible(true);
        // Nothing is copied back after confirmation, so any change must already be in the node the
        // dialog was given. The reload only makes the tree redraw it.
        if (optionWindow.confirmed) {
            ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.position);
            this.window.reloadDataset();
        }
    }
}
