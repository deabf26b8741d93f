/*
 * Menu action that clears the hidden flag of every selected filter group in the dataset tree,
 * redraws each one, and reloads the dataset once at the end. Like HideGroupAction, it acts on the
 * whole selection rather than a single node, so several groups can be shown at once.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import eventviewer.FilterNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class ShowGroupAction extends AbstractAction
{
    private final MainWindow window;
    
    ShowGroupAction(final ContextMenus menu, final String name, final MainWindow window) {
        super(name);
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        for (TreePath selection : this.window.datasetTree.getSelectionPaths()) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selection.getLastPathComponent();
            // Nodes of other kinds in the selection are passed over.
            if (selectedNode instanceof FilterNode) {
                FilterNode filterNode = (FilterNode)selectedNode;
                filterNode.hidden = false;
                ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(selectedNode);
            }
        }
        // One reload after the loop covers every group changed above.
        this.window.reloadDataset();
    }
}
