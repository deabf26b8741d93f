/*
 * Applies the symbol table's filter field text as its filter when the filter action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SymbolFilterListener implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private SymbolTable plot;

	//================================================================
	// Constructor
	//================================================================
	
	SymbolFilterListener(SymbolTable plot) {
		this.plot = plot;
	}
		
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void actionPerformed(ActionEvent e) {
		// Reads the field when the event fires; SymbolSearchListener makes the same call, so both
		// controls apply one filter.
		plot.filter(plot.filterField.getText());
	}
}
