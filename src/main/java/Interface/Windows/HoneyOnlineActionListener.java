/*
 * Opens the Honey home page through HoneyScriptNode on each action; the window passed to the
 * constructor is ignored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.scan.HoneyScriptNode;

final class HoneyOnlineActionListener implements ActionListener {

	/**
	 * Creates a new instance of HoneyOnlineActionListener
	 */
	HoneyOnlineActionListener(final EventProcessorEditorWindow window) {
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		HoneyScriptNode.openHomePage();
	}
}
