/*
 * Disposes the plot properties dialog without setting its confirmed flag; only the apply listener
 * sets that flag before disposing.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelDialogListener implements ActionListener {
	private PlotPropertiesDialog dialog;
	
	CancelDialogListener(PlotPropertiesDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
