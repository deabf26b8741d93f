/*
 * Forwards the action to the editor window's newDocument method.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewDocumentListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	NewDocumentListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		window.newDocument();
	}
}
