/*
 * On action, closes the editor window unless confirmDiscard returns true, which keeps the window
 * open.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseWindowListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	CloseWindowListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		if (!window.confirmDiscard())
			window.dispose();
	}
}
