/*
 * Asks the owning CrossPlotFrame to set the col flag, through setFlagForSelected, each time the
 * action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableColumnListener implements ActionListener {

	private CrossPlotFrame	owner;

	/**
	 * Creates a new instance of EnableColumnListener
	 */
	EnableColumnListener(final CrossPlotFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.setFlagForSelected(true, AttributeType.col);
	}
}
