/*
 * Menu action that deletes a stored position from its container's positions list and from the
 * tree, then reloads the dataset.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import eventviewer.PositionNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class RemovePositionAction extends AbstractAction
{
    private final PositionNode position;
    private final MainWindow window;
    
    RemovePositionAction(final ContextMenus menu, final String name, final PositionNode position, final MainWindow window) {
        super(name);
        this.position = position;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The node reaches its container through its views field, so no container reference is
        // needed. Both the list entry and the tree child are removed because AddPositionAction
        // added both.
        this.position.views.positions.remove(this.position);
        DefaultTreeModel treeModel = (DefaultTreeModel) this.window.datasetTree.getModel();
        treeModel.removeNodeFromParent(this.position);
        this.window.reloadDataset();
    }
}
