/*
 * Passes the fixed pair 1024, 768 to the main window's setPlotSize whenever its action fires, with
 * no other state involved.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetSize1024x768Listener implements ActionListener {
	private MainWindow owner;

	SetSize1024x768Listener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.setPlotSize(1024, 768);
	}
}
