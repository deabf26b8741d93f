/*
 * Enables only the controls for the scan type selected in the operation list. Moving average and
 * moving sum get the window field, and CUSUM gets the window, k and threshold fields. Every other
 * type disables both groups.
 */
package Interface.Windows;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.scan.ScanType;

final class QueryMethodChangeListener implements ListSelectionListener {
	private TCubeQueryWindow queryWindow;

	QueryMethodChangeListener(TCubeQueryWindow queryWindow) {
		this.queryWindow = queryWindow;
	}

	public final void valueChanged(ListSelectionEvent listSelectionEvent) {
		// The list's selected index is used to index ScanType.values(), so the list must hold the
		// types in their declaration order.
		boolean aver = (ScanType.values()[queryWindow.operationList.
				getSelectedIndex()] == ScanType.MOVING_AVERAGE || 
				ScanType.values()[queryWindow.operationList.getSelectedIndex()] == 
				ScanType.MOVING_SUM);
		queryWindow.movingAverageLabel.setEnabled(aver);
		queryWindow.windowLabel.setEnabled(aver);
		queryWindow.windowField.setEnabled(aver);
		
		boolean cusum = (ScanType.values()[queryWindow.operationList.
		                getSelectedIndex()] == ScanType.CUSUM);
		queryWindow.cusumLabel.setEnabled(cusum);
		queryWindow.cusumWindowLabel.setEnabled(cusum);
		queryWindow.kLabel.setEnabled(cusum);
		queryWindow.thresholdLabel.setEnabled(cusum);
		queryWindow.cusumWindowField.setEnabled(cusum);
		queryWindow.kField.setEnabled(cusum);
		queryWindow.thresholdField.setEnabled(cusum);
	}
}
