/*
 * Opens a new event processor editor window on each action; the main window passed in is not kept.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class EventProcessorListener implements ActionListener {
	EventProcessorListener(MainWindow w) {
	}

	public final void actionPerformed(ActionEvent e) {
		// Each click builds a separate window, so several editors can be open at once.
		EventProcessorEditorWindow window = new EventProcessorEditorWindow();
		// Closing releases this window instead of only hiding it.
		window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		window.setVisible(true);
	}
}
