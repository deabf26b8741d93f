/*
 * Opens a new About window each time the action fires; the editor window passed to the constructor
 * is not kept.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutListener implements ActionListener {

	/**
	 * Creates a new instance of AboutListener
	 */
	AboutListener(final EventProcessorEditorWindow window) {

	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final About about = new About();
		about.setVisible(true);
	}
}
