/*
 * When Enter is pressed in the text field, moves the slider to the typed value times 100,
 * truncated: 0.256 gives 25. The slider's model clamps values outside -1 to 100.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlotTransparencyFieldListener implements ActionListener {
	private PlotPropertiesDialog dialog;

	PlotTransparencyFieldListener(PlotPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		dialog.transparencySlider.setValue((int) (100 *
				Float.parseFloat(dialog.transparencyField.getText())));
	}
}
