/*
 * Menu action that opens the plot properties dialog on a filter group. Afterwards it reloads the
 * dataset, redraws the group in the tree and re-applies the current filter text, with no check of
 * whether anything was changed.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.PlotPropertiesDialog;
import eventviewer.FilterNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class GroupPropertiesAction extends AbstractAction
{
    private final FilterNode group;
    private final MainWindow window;
    
    GroupPropertiesAction(final ContextMenus menu, final String name, final FilterNode group, final MainWindow window) {
        super(name);
        this.group = group;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        PlotPropertiesDialog styleDialog = new PlotPropertiesDialog(this.group);
        styleDialog.setVisible(true);
        // These steps run right after setVisible returns, so they rely on the dialog being modal
        // to pick up its edits.
        this.window.reloadDataset();
        ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.group);
        this.window.setFilter(this.window.filterField.getText());
    }
}
