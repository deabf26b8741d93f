/*
 * Menu action that opens a symbol table over the document's data store, limited to the symbols
 * that match one filter group's pattern.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.SymbolTable;
import eventviewer.FilterNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowSymbolsAction extends AbstractAction
{
    private final MainWindow window;
    private final FilterNode group;
    
    ShowSymbolsAction(final ContextMenus menu, final String name, final MainWindow window, final FilterNode group) {
        super(name);
        this.window = window;
        this.group = group;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        SymbolTable symbolTable = new SymbolTable();
        symbolTable.setWorkspace(this.window);
        // The table is shown before its contents are set, so it opens first and then fills in. The
        // pattern is read at click time, so any earlier edit to the group is included.
        symbolTable.setVisible(true);
        symbolTable.setSymbolMapFiltered(this.window.viewDocument.dataStore, this.group.pattern);
    }
}
