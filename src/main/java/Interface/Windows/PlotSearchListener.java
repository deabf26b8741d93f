/*
 * Sets the main window's plot filter from its filter field when the search action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlotSearchListener implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	PlotSearchListener(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void actionPerformed(ActionEvent arg0) {
		// The field is read when the event fires, so the text as it stands at that moment is used,
		// even if it changed since the last search.
		plot.setFilter(plot.filterField.getText());
	}
}
