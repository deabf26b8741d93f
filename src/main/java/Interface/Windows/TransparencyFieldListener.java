/*
 * On Enter in the transparency field, moves the slider to the typed fraction times 100, with any
 * fraction of a percent truncated; for example, 0.25 gives 25.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransparencyFieldListener implements ActionListener {
	private LayoutPropertiesDialog dialog;

	TransparencyFieldListener(LayoutPropertiesDialog d) {
		this.dialog = d;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.transparencySlider.setValue((int) (100.0f * Float
				.parseFloat(dialog.transparencyField.getText())));
	}
}
