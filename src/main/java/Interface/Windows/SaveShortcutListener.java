/*
 * Saves the editor's document when Ctrl+S is pressed on the component this listener is attached
 * to; all other keys are ignored.
 */
package Interface.Windows;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SaveShortcutListener extends KeyAdapter {

	private EventProcessorEditorWindow	window;

	/**
	 * Creates a new instance of SaveShortcutListener
	 */
	SaveShortcutListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void keyPressed(final KeyEvent e) {
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_S)
			window.save();
	}
}
