/*
 * Forwards the action to the editor window's saveAs method.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAsListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	SaveAsListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		window.saveAs();
	}
}
