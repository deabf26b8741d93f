package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSevtListener implements ActionListener {
	private MainWindow owner;
	
	ExportSevtListener(MainWindow owner) {
		this.owner=owner;
	}
	
	/** Opens the file dialog for sevt files*/
	public final void actionPerformed(ActionEvent actionEvent) {
		// "sevt" tells openFileDialog which format the chosen file is for.
		this.owner.openFileDialog("sevt");
	}

}
