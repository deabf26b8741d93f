/*
 * Launches explorer.exe with /select so that it opens on the main window's current file; a failure
 * to start the process is only printed.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class RevealFileListener implements ActionListener {
	private MainWindow panel;
	
	RevealFileListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			new ProcessBuilder("explorer.exe", "/select," + panel.currentFile).start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
