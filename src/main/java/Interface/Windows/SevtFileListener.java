/*
 * Action listener that calls the owning MainWindow's openFileDialog with the string "sevt" on
 * every event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SevtFileListener implements ActionListener {
	private MainWindow owner;
	
	SevtFileListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Opens the file dialog for sevt files*/
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.openFileDialog("sevt");
	}

}
