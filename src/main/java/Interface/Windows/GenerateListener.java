package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GenerateListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	GenerateListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Delegates to refreshGraph on the owning editor window.
		window.refreshGraph();
	}
}
