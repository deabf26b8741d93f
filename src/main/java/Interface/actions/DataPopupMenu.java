/*
 * Popup menu for the data section with three entries, in this order: add a file, add a directory,
 * and reload the data.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class DataPopupMenu extends JPopupMenu {

	public DataPopupMenu(MainWindow mainWindow) {
		add(new JMenuItem(new AddFileAction(this, "Add file", mainWindow)));
		add(new JMenuItem(new AddDirectoryAction(this, "Add directory", mainWindow)));
		add(new JMenuItem(new ReloadDataAction(this, "Reload data", mainWindow)));
	}
}
