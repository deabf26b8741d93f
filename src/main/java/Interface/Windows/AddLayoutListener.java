/*
 * Passes each action from the button it is attached to on to the SymbolTable's addLayout, without
 * reading the event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddLayoutListener implements ActionListener {

    private SymbolTable table;

    AddLayoutListener(SymbolTable t) {
        table = t;
    }

    public final void actionPerformed(ActionEvent e) {
        table.addLayout();
    }
}
