package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenLastFileActionA implements ActionListener {
	private MainWindow panel;
	
	OpenLastFileActionA(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Same body as OpenLastFileActionB; all behavior lives in openLastFile.
		panel.openLastFile();
	}
}
