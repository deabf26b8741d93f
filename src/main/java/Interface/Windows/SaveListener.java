/*
 * Forwards the action to the editor window's save method.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	SaveListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		window.save();
	}
}
