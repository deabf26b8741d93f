/*
 * Action listener that asks the owning MainWindow to set the plot size to 320 by 200.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetSize320x200Listener implements ActionListener {
	private MainWindow owner;

	SetSize320x200Listener(MainWindow owner) {
		this.owner=owner;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.setPlotSize(320,200);
	}
}
