/*
 * Asks the owning CrossPlotFrame to set the row flag, through setFlagForSelected, each time the
 * action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableRowListener implements ActionListener {

	private CrossPlotFrame	owner;

	/**
	 * Creates a new instance of EnableRowListener
	 */
	EnableRowListener(final CrossPlotFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.setFlagForSelected(true, AttributeType.row);
	}
}
