/*
 * Menu action that attaches a new Honey script node to the view document, seeded with one filter
 * group's symbol pattern. It then reloads the dataset, rebuilds the tree and opens the event
 * processor window on that node so the user can edit the script. The node is already in the
 * document's connections before the window opens.
 */
package Interface.actions;

import Interface.Windows.EventProcessorWindow;
import Interface.Windows.MainWindow;
import eventviewer.FilterNode;
import app.scan.HoneyScriptNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddDefaultScriptAction extends AbstractAction
{
    private final MainWindow window;
    private final FilterNode group;
    
    AddDefaultScriptAction(final ContextMenus menu, final String name, final MainWindow window, final FilterNode group) {
        super(name);
        this.window = window;
        this.group = group;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        HoneyScriptNode newNode = new HoneyScriptNode(this.window.viewDocument);
        // The group's pattern is copied as is, including any trailing $, and ended with a newline.
        // The moving-average action, by contrast, strips the $ first.
        newNode.symbolPattern = this.group.pattern + "\n";
        this.window.viewDocument.connections.add(newNode);
        this.window.reloadDataset();
        this.window.refreshTree();
        EventProcessorWindow processorWindow = new EventProcessorWindow(this.window, newNode);
        processorWindow.setVisible(true);
    }
}
