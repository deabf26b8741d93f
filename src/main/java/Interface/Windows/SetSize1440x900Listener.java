/*
 * Passes the fixed pair 1440, 900 to the main window's setPlotSize whenever its action fires, with
 * no other state involved.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetSize1440x900Listener implements ActionListener {
	private MainWindow owner;

	SetSize1440x900Listener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.setPlotSize(1440, 900);
	}
}
