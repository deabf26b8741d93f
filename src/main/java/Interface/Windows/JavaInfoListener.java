/*
 * Opens a new Java information window on each action; any exception while creating or showing it
 * is only printed.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JavaInfoListener implements ActionListener {
	JavaInfoListener(MainWindow w) {
	}

	public final void actionPerformed(ActionEvent e) {
		try {
			JavaInfo window = new JavaInfo();
			window.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
