/*
 * Passes the fixed pair 600, 480 to the main window's setPlotSize whenever its action fires, with
 * no other state involved.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetSize600x480Listener implements ActionListener {
	private MainWindow owner;

	SetSize600x480Listener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.setPlotSize(600, 480);
	}
}
