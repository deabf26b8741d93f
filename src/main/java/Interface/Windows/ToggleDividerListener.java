/*
 * Shows the main window's tree scroll pane and moves the split divider to 200 when the layout
 * editor menu item is checked; otherwise hides the pane and collapses the divider to 0.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleDividerListener implements ActionListener {
	private MainWindow owner;

	ToggleDividerListener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.treeScroll.setVisible(this.owner.showLayoutEditorItem.isSelected());
		if (this.owner.showLayoutEditorItem.isSelected()) {
			this.owner.splitPane.setDividerLocation(200);
		} else {
			this.owner.splitPane.setDividerLocation(0);
		}

	}
}
