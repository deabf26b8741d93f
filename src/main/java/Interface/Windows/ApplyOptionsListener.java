/*
 * Copies the dialog's inputs into the LoadSpec it was opened with when OK is clicked, then
 * disposes the dialog. Each optional filter is stored as a parsed value when its checkbox is
 * ticked and as null when it is not, which matches how FilePropertiesDialog decides which boxes to
 * tick.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import config.LoadSpec;

final class ApplyOptionsListener implements ActionListener {
	private FilePropertiesDialog dialog;
	private final LoadSpec options;

	ApplyOptionsListener(FilePropertiesDialog dialog, LoadSpec options) {
		this.dialog = dialog;
		this.options = options;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.options.path = dialog.pathField.getText();
		this.options.prefix = dialog.prefixField.getText();

		// A blank or non-numeric entry makes parseInt or parseDouble throw. The fields written
		// before that point stay written, and the dialog stays open.
		if(dialog.maxRowsCheckBox.isSelected())
			this.options.maxRows = Integer.parseInt(dialog.maxRowsField.getText());
		else 
			this.options.maxRows = null;

		if(dialog.minTimeCheckBox.isSelected())
			this.options.minTime = Double.parseDouble(dialog.minTimeField.getText());
		else 
			this.options.minTime = null;

		if(dialog.maxTimeCheckBox.isSelected())
			this.options.maxTime = Double.parseDouble(dialog.maxTimeField.getText());
		else 
			this.options.maxTime = null;

		if(dialog.timeOffsetCheckBox.isSelected())
			this.options.timeOffset = Double.parseDouble(dialog.timeOffsetField.getText());
		else 
			this.options.timeOffset = null;

		this.options.enabled = dialog.loadFileCheckBox.isSelected();

		if(dialog.regexCheckBox.isSelected())
			this.options.regex = dialog.regexField.getText();
		else
			this.options.regex = null;

		if(dialog.minEventGapCheckBox.isSelected())
			this.options.minDelta = Double.parseDouble(dialog.minEventGapField.getText());
		else 
			this.options.minDelta = null;

		// Runs only after every field has been stored.
		dialog.dispose();
	}
}
