/*
 * Asks the main window to refresh its plot when the reset-view action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetViewListener implements ActionListener {
	private MainWindow owner;

	ResetViewListener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.refreshPlot();
	}
}
