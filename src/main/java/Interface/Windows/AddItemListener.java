/*
 * Button handler that marks every row highlighted in the histogram list as selected, so its
 * histogram gets drawn.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddItemListener implements ActionListener {
	private HistogramWindow histogram;

	AddItemListener(HistogramWindow window) {
		this.histogram = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.histogram.setAllSelected(true);
	}
}
