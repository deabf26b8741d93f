/*
 * Action listener that holds the editor window it was given and, on any action event, forwards the
 * call to that window's refreshGraph.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshGraphListener implements ActionListener {

	private EventProcessorEditorWindow	window;

	RefreshGraphListener(final EventProcessorEditorWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Delegates to refreshGraph on the owning editor window.
		window.refreshGraph();
	}
}
