/*
 * Writes the slider position divided by 100 into the transparency field on every change; for
 * example, 35 becomes 0.35.
 */
package Interface.Windows;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TransparencySliderListener implements ChangeListener {
	private LayoutPropertiesDialog dialog;

	TransparencySliderListener(LayoutPropertiesDialog d) {
		this.dialog = d;
	}

	public final void stateChanged(ChangeEvent e) {
		dialog.transparencyField.setText(Float
				.toString(((float) dialog.transparencySlider.getValue() / 100)));
	}
}
