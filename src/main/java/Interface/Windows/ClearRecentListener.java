/*
 * Empties the recent list when its action fires: an empty list is saved through MainWindow, then
 * the window rebuilds its recent menu.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

final class ClearRecentListener implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	ClearRecentListener(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void actionPerformed(ActionEvent arg0) {
		final ArrayList<String> recent = new ArrayList<String>();
		MainWindow.saveRecentList(recent);
		// Runs after the save, so the menu is rebuilt from the emptied list.
		plot.updateRecentMenu();
	}
}
