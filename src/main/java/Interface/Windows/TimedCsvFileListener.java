/*
 * Action listener that calls the owning MainWindow's openFileDialog with the string "csv" on every
 * event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimedCsvFileListener implements ActionListener {
	private MainWindow owner;
	
	TimedCsvFileListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Opens the file dialog for csv files*/
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.openFileDialog("csv");
	}
}
