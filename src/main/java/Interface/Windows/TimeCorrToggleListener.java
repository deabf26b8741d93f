/*
 * Reapplies the current filter text whenever the checkbox changes, so the table refreshes under
 * the new setting.
 */
package Interface.Windows;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TimeCorrToggleListener implements ItemListener {

    private SymbolTable table;

    TimeCorrToggleListener(SymbolTable t) {
        table = t;
    }

    public final void itemStateChanged(ItemEvent e) {
        table.filter(table.filterField.getText());
    }
}
