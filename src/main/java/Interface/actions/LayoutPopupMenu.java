/*
 * Popup menu holding a single entry, which adds a new layout to the view document.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class LayoutPopupMenu extends JPopupMenu {

	public LayoutPopupMenu(MainWindow host) {
		add(new JMenuItem(new AddLayoutAction(this, "Add layout", host)));
	}
}
