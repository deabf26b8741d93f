/*
 * On every slider change, writes the value divided by 100 into the text field, so 37 shows as 0.37
 * and -1 as -0.01.
 */
package Interface.Windows;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PlotTransparencySliderListener implements ChangeListener {
	private PlotPropertiesDialog dialog;

	PlotTransparencySliderListener(PlotPropertiesDialog dialog) {
		this.dialog = dialog;
	}

	public final void stateChanged(ChangeEvent changeEvent) {
		dialog.transparencyField.setText(Float.toString(dialog.transparencySlider.getValue()/100f));
	}
}
