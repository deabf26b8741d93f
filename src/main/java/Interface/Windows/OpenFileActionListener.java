/*
 * Action listener that forwards every event to the owning MainWindow's openFile, passing nothing
 * from the event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenFileActionListener implements ActionListener {
	private MainWindow owner;

	OpenFileActionListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Open file*/
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.openFile();
	}
}
