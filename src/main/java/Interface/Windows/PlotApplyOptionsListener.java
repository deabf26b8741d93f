/*
 * Copies the plot properties dialog's fields into the target FilterNode and its style, then marks
 * the dialog confirmed and closes it. The sentinel strings "inherited" and "auto" set the matching
 * style value to null.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import eventviewer.DrawType;
import eventviewer.FilterNode;
import eventviewer.LineStyle;

final class PlotApplyOptionsListener implements ActionListener {
	private PlotPropertiesDialog dialog;
	private final FilterNode styleTarget;
	
	PlotApplyOptionsListener(PlotPropertiesDialog dialog, FilterNode styleTarget) {
		this.dialog = dialog;
		this.styleTarget = styleTarget;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			styleTarget.pattern = dialog.filterField.getText();
			styleTarget.label = dialog.forceLabelField.getText();
			// The sentinel test runs before the cast because each box holds both strings and typed
			// values; only non-sentinel items are cast.
			if (dialog.drawTypeBox.getSelectedItem().equals("inherited")) { styleTarget.style.drawType = null; }
			else { styleTarget.style.drawType = (DrawType) dialog.drawTypeBox.getSelectedItem(); }
			if (dialog.lineStyleBox.getSelectedItem().equals("inherited")) { styleTarget.style.lineStyle = null; }
			else { styleTarget.style.lineStyle = (LineStyle)dialog.lineStyleBox.getSelectedItem(); }
			if (dialog.colorBox.getSelectedItem().equals("auto")) { styleTarget.style.color = null; }
			else { styleTarget.style.color = (Color)dialog.colorBox.getSelectedItem(); }
			// A blank or non-numeric transparency throws here and is reported by the catch below.
			styleTarget.style.alpha = Float.parseFloat(dialog.transparencyField.getText());
			// Any negative alpha, such as -1, clears the value to null.
			if (styleTarget.style.alpha < 0.0f) { styleTarget.style.alpha = null; }
			// An empty max-distance field gives null; any other text must parse as a double.
			if (dialog.maxDistanceField.getText().isEmpty()) { styleTarget.style.noValuesMaxInterval = null; }
			else { styleTarget.style.noValuesMaxInterval = Double.parseDouble(dialog.maxDistanceField.getText()); }
		} catch (Exception e1) { JOptionPane.showMessageDialog(null, e1.toString()); return; }
		// A parsing failure returns above and leaves the dialog open and unconfirmed; earlier
		// fields keep their new values.
		dialog.confirmed = true;
		dialog.dispose();
	}
}
