/*
 * Marks the editor window modified on any document event, whether an insert, a removal or an
 * attribute change. All three kinds of edit therefore go through markModified.
 */
package Interface.Windows;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener implements DocumentListener {

	private EventProcessorEditorWindow	window;

	/**
	 * Creates a new instance of DocumentChangeListener
	 */
	DocumentChangeListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void changedUpdate(final DocumentEvent e) {
		window.markModified();
	}

	@Override
	public final void insertUpdate(final DocumentEvent e) {
		window.markModified();
	}

	@Override
	public final void removeUpdate(final DocumentEvent e) {
		window.markModified();
	}
}
