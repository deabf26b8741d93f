/*
 * Button handler that clears the selected mark on every highlighted histogram list row, dropping
 * those histograms from the chart.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteItemListener implements ActionListener {
	private HistogramWindow histogram;

	DeleteItemListener(HistogramWindow window) {
		this.histogram = window;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.histogram.setAllSelected(false);
	}
}
