/*
 * Action listener that forwards every event to the owning MainWindow's openEvtFile, passing
 * nothing from the event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenEvtFileActionListener implements ActionListener {
	private MainWindow owner;

	OpenEvtFileActionListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Open event file*/
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.openEvtFile();
	}
}
