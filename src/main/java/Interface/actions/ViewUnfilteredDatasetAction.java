/*
 * Menu action that opens a progress window and starts a separate thread to load a dataset without
 * its filter, so the event thread does not wait for the load.
 */
package Interface.actions;

import Interface.ProgressLogger;
import Interface.Windows.MainWindow;
import config.LoadSpec;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ViewUnfilteredDatasetAction extends AbstractAction
{
    private final LoadSpec dataset;
    private final MainWindow window;
    
    ViewUnfilteredDatasetAction(final ContextMenus menu, final String name, final LoadSpec dataset, final MainWindow window) {
        super(name);
        this.dataset = dataset;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        ProgressLogger progressLogger = MainWindow.createProgressWindow();
        // The thread receives the progress logger just created, and it either completes the logger
        // or reports an error through it.
        new ViewUnfilteredDatasetThread(this, this.dataset, progressLogger, this.window).start();
    }
}
