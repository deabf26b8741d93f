/*
 * Action listener that keeps its editor window and, on every action event, forwards the call to
 * that window's runScript, ignoring the event.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunScriptListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	RunScriptListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Delegates to runScript on the owning editor window.
		window.runScript();
	}
}
