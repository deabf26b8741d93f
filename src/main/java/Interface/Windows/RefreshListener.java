package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	RefreshListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Calls runScript, while GenerateListener is the one that calls refreshGraph.
		window.runScript();
	}
}
