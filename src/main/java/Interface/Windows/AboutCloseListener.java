/*
 * Closes the About window by marking its widget as removed and then disposing the window.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutCloseListener implements ActionListener {
	private About about;
	
	AboutCloseListener(About about) {
		this.about = about;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		about.widget.removed = true;
		about.dispose();
	}
}
