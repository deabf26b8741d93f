package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Size320x200ActionListener implements ActionListener {
	private MainWindow owner;

	Size320x200ActionListener(MainWindow owner) {
		this.owner=owner;
	}
	
	public final void actionPerformed(ActionEvent actionEvent) {
		// Passes a fixed 320 by 200 to the main window's resize.
		this.owner.setPlotSize(320,200);
	}
}
