/*
 * Action listener that forwards every event to the owning MainWindow's openCsvFile, passing
 * nothing from the event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenCsvFileActionListener implements ActionListener {
	private MainWindow owner;

	OpenCsvFileActionListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Open csv file*/
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.openCsvFile();
	}
}
