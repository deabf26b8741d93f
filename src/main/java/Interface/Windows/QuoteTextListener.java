/*
 * Wraps the filter field's text with Pattern.quote so the regex matches it literally; for example,
 * a.b becomes \Qa.b\E, and pressing again nests the markers.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

final class QuoteTextListener implements ActionListener {
	private PlotPropertiesDialog dialog;
	
	QuoteTextListener(PlotPropertiesDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String fieldText = dialog.filterField.getText();
		String quotedText = Pattern.quote(fieldText);
		dialog.filterField.setText(quotedText);
	}
}
