/*
 * Opens a color chooser from the layout dialog's pick button and, unless it is cancelled, puts the
 * chosen color into the color box.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

final class PickColorListener implements ActionListener {
	private LayoutPropertiesDialog dialog;

	PickColorListener(LayoutPropertiesDialog d) {
		this.dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		Color newColor = null;
		// Starts from the selected Color, or from red when the selection is "auto" or typed text.
		if (dialog.colorBox.getSelectedItem() instanceof Color)
			newColor = JColorChooser.showDialog(dialog, "Pick a Color",
					(Color) dialog.colorBox.getSelectedItem());
		else
			newColor = JColorChooser.showDialog(dialog, "Pick a Color",
					Color.RED);
		if (newColor != null)
			dialog.colorBox.setSelectedItem(newColor);
	}
}
