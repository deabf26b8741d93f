/*
 * Action listener that asks the owning MainWindow to set the plot size to 800 by 600.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetSize800x600Listener implements ActionListener {
	private MainWindow owner;

	SetSize800x600Listener(MainWindow owner) {
		this.owner=owner;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {
		this.owner.setPlotSize(800,600);
	}
}
