/*
 * Opens a HistogramWindow over the table's symbol map and selects in it the symbol of each
 * selected table row. View rows are mapped to model rows first, so sorting or filtering the table
 * does not pick the wrong symbol from column 0.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class SymbolSelectListener implements ActionListener {
    private SymbolTable table;

    SymbolSelectListener(SymbolTable st) {
        table = st;
    }

    public final void actionPerformed(ActionEvent e) {
        // Create the window
        final HistogramWindow w = new HistogramWindow();
        w.setVisible(true);
        w.setStore(table.symbolMap);

        DefaultTableModel m = (DefaultTableModel) table.table.getModel();

        // Select symbols
        for (int row : table.table.getSelectedRows()) {
            String symbol = (String) m.getValueAt(
                    table.table.convertRowIndexToModel(row), 0);
            w.select(symbol, true);
        }
    }
}
