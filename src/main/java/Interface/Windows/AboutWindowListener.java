/*
 * Sets the removed flag on the About window's widget when the user starts closing that window.
 */
package Interface.Windows;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//Listener for window close
final class AboutWindowListener extends WindowAdapter {

	private About about;

	AboutWindowListener(About about) {
		super();
		this.about = about;
	}

	@Override public final void windowClosing(WindowEvent e) {
		this.about.widget.removed = true;
	}


}
