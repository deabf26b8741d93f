/*
 * Menu action that switches the live plot to a stored position. The plotter takes the stored time
 * window and scroll, the filter text is restored, and the panel is repainted.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import eventviewer.PositionNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetPositionAction extends AbstractAction
{
    private final PositionNode position;
    private final MainWindow window;
    
    SetPositionAction(final ContextMenus menu, final String name, final PositionNode position, final MainWindow window) {
        super(name);
        this.position = position;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // These are the same steps as ContextMenus.refreshPosition. Only the view changes; the
        // dataset is not reloaded.
        this.position.applyTo(this.window.plotter);
        this.window.setFilter(this.position.currentFilter);
        this.window.plotPanel.repaint();
    }
}
