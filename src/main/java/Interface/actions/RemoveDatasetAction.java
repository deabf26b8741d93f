/*
 * Menu action that deletes a dataset entry from the document's file list, then reloads the dataset
 * and rebuilds the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import config.LoadSpec;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RemoveDatasetAction extends AbstractAction
{
    private final MainWindow window;
    private final LoadSpec dataset;
    
    RemoveDatasetAction(final ContextMenus menu, final String name, final MainWindow window, final LoadSpec dataset) {
        super(name);
        this.window = window;
        this.dataset = dataset;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Only the document's entry is removed; the file on disk is not touched.
        this.window.viewDocument.files.remove(this.dataset);
        this.window.reloadDataset();
        this.window.refreshTree();
    }
}
