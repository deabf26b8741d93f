/*
 * Menu action that reloads the data by asking the main window to open its last file again.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReloadDataAction extends AbstractAction {
	private final MainWindow host;

	ReloadDataAction(DataPopupMenu dataPopupMenu, String name, MainWindow host) {
		super(name);
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		host.openLastFile();
	}

}
