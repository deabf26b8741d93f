/*
 * Applies the main window's filter field text as the filter when the field or search control fires
 * an action.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchListener implements ActionListener {
	private MainWindow mainWindow;

	SearchListener(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		this.mainWindow.setFilter(this.mainWindow.filterField.getText());
	}
}
