/*
 * Disposes the progress window once it is finished; before that, it only sets hasErrors and
 * stopRequested and leaves the window open.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressCloseListener implements ActionListener {
	private ProgressBarWindow window;
	
	ProgressCloseListener(ProgressBarWindow window) {
		this.window = window;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (window.finished) { window.dispose(); }
		else { window.hasErrors = true; window.stopRequested = true; }
	}
}
