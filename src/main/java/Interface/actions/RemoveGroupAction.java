/*
 * Menu action that deletes a filter group from its layout. The group is taken out of the layout's
 * predicate list and out of the tree model, then the dataset is reloaded.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import eventviewer.FilterNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class RemoveGroupAction extends AbstractAction
{
    private final FilterNode group;
    private final MainWindow window;
    
    RemoveGroupAction(final ContextMenus menu, final String name, final FilterNode group, final MainWindow window) {
        super(name);
        this.group = group;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Both removals are needed because the predicate list and the tree children are held
        // separately, as AddMovingAverageAction also adds to both. removeNodeFromParent throws
        // IllegalArgumentException if the group has no parent.
        this.group.layout.predicates.remove(this.group);
        DefaultTreeModel treeModel = (DefaultTreeModel) this.window.datasetTree.getModel();
        treeModel.removeNodeFromParent(this.group);
        this.window.reloadDataset();
    }
}
