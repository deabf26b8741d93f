/*
 * Opens a color chooser seeded with the dialog's selected color, or with red when the selection is
 * a sentinel string, and stores the pick back.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

final class PlotPickColorListener implements ActionListener {
	private PlotPropertiesDialog dialog;
	
	PlotPickColorListener(PlotPropertiesDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Color defaultColor = null;
		if (dialog.colorBox.getSelectedItem() instanceof Color) {
			defaultColor = (Color) dialog.colorBox.getSelectedItem();
		} else { defaultColor = Color.RED; }
		Color color = JColorChooser.showDialog(dialog, "Pick a Color", defaultColor);
		// A cancelled chooser returns null, which leaves the combo box selection as it was.
		if (color != null) { dialog.colorBox.setSelectedItem(color); }
	}
}
