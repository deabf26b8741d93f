package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Size800x600ActionListener implements ActionListener {
	private MainWindow owner;

	Size800x600ActionListener(MainWindow owner) {
		this.owner=owner;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {
		// Passes a fixed 800 by 600 to the main window's resize.
		this.owner.setPlotSize(800,600);
	}
}
