/*
 * Menu action that captures the plotter's current time window, vertical scroll and filter into a
 * new position node. It lets the user confirm or edit the node in a dialog, and only on
 * confirmation stores it under the views container. A position that is not confirmed is never
 * attached and is simply dropped. Any exception along the way is caught and printed.
 */
package Interface.actions;

import Interface.TimelinePainter;
import Interface.Windows.MainWindow;
import Interface.Windows.PositionOptionWindow;
import eventviewer.PositionNode;
import eventviewer.ViewsNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class AddPositionAction extends AbstractAction
{
    private final ViewsNode container;
    private final MainWindow window;
    
    AddPositionAction(final ContextMenus menu, final String name, final ViewsNode container, final MainWindow window) {
        super(name);
        this.container = container;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        try {
            PositionNode newPositionNode = new PositionNode(this.container);
            // Capture the current view of the plotter
            TimelinePainter plotter = this.window.plotter;
            newPositionNode.timeWindowSize = plotter.span;
            newPositionNode.timeWindowBegin = plotter.startTime;
            newPositionNode.vCursor = plotter.scrollOffset;
            newPositionNode.vWindowSize = plotter.totalHeight;
            newPositionNode.currentFilter = plotter.model.filter;
            // The code reads confirmed as soon as setVisible returns, so the dialog must be modal
            // for the user's choice to count.
            PositionOptionWindow optionWindow = new PositionOptionWindow(newPositionNode);
            optionWindow.setVisible(true);
            if (optionWindow.confirmed) {
                // The node is recorded twice: in the positions list, which the export and removal
                // actions use, and as a tree child of the container so it shows in the dataset
                // tree. Reload then redraws that subtree.
                this.container.positions.add(newPositionNode);
                this.container.add(newPositionNode);
                ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.container);
                this.window.reloadDataset();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
