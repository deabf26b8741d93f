package Interface.Windows;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import eventviewer.DrawType;
import eventviewer.Layout;
import eventviewer.LineStyle;

/**
 * Copies every dialog field into the Layout given at construction, then marks the dialog confirmed
 * and disposes it, unless a field fails to parse.
 */
final class OkButtonListener implements ActionListener {
	private LayoutPropertiesDialog dialog;
	private final Layout settings;

	OkButtonListener(LayoutPropertiesDialog d, Layout settings) {
		this.dialog = d;
		this.settings = settings;
	}

	public final void actionPerformed(ActionEvent e) {
		try {
			settings.title = dialog.titleField.getText();
			settings.size = Float.parseFloat(dialog.sizeField.getText());
			settings.drawOrigin = dialog.drawOriginBox.isSelected();
			settings.superposed = dialog.superposedBox.isSelected();

			settings.autoYMin = dialog.minAutoBox.isSelected();
			settings.autoYMax = dialog.maxAutoBox.isSelected();
			// Both limits are parsed even when automatic is on, so the disabled fields must still
			// hold numbers.
			settings.yMin = Float.parseFloat(dialog.minValueField.getText());
			settings.yMax = Float.parseFloat(dialog.maxValueField.getText());

			// The "inherited" and "auto" entries map to null, meaning the style sets no override.
			if (dialog.drawTypeBox.getSelectedItem().equals(
					"inherited"))
				settings.style.drawType = null;
			else
				settings.style.drawType = (DrawType) dialog.drawTypeBox.getSelectedItem();

			if (dialog.lineStyleBox.getSelectedItem().equals(
					"inherited"))
				settings.style.lineStyle = null;
			else
				settings.style.lineStyle = (LineStyle) dialog.lineStyleBox.getSelectedItem();

			if (dialog.colorBox.getSelectedItem().equals("auto"))
				settings.style.color = null;
			else
				settings.style.color = (Color) dialog.colorBox.getSelectedItem();

			settings.style.alpha = Float.parseFloat(dialog.transparencyField.getText());
			// An empty gap field means no maximum distance (null).
			if (dialog.maxGapField.getText().isEmpty())
				settings.style.noValuesMaxInterval = null;
			else
				settings.style.noValuesMaxInterval = Double.parseDouble(dialog.maxGapField.getText());
		} catch (Exception ex) {
			// A parse or cast failure shows the exception text, and the dialog stays open and
			// unconfirmed. Fields assigned before the failure keep their new values.
			JOptionPane.showMessageDialog(
					null, ex.toString());
			return;
		}
		dialog.confirmed = true;
		dialog.dispose();
	}
}
