package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds a layout to the symbol table on every action.
 */
final class SymbolActionListener implements ActionListener {

    private SymbolTable table;

    SymbolActionListener(SymbolTable t) {
        table = t;
    }

    public final void actionPerformed(ActionEvent e) {
        table.addLayout();
    }
}
