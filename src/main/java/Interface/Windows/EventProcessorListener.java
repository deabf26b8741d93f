package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EventProcessorListener implements ActionListener {
	EventProcessorListener(MainWindow w) {
	}

	public final void actionPerformed(ActionEvent e) {
		EventProcessorEditorWindow window = new EventProcessorEditorWindow();
		// 2 is DISPOSE_ON_CLOSE, so closing releases this window instead of only hiding it.
		window.setDefaultCloseOperation(2);
		window.setVisible(true);
	}
}
