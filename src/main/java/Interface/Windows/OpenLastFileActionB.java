package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLastFileActionB implements ActionListener {
	private MainWindow panel;
	
	OpenLastFileActionB(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Same body as OpenLastFileActionA; all behavior lives in openLastFile.
		panel.openLastFile();
	}
}
