/*
 * Closes the font selection window without writing fontName or fontSize, so the window's previous
 * values stay as they were.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontCancelListener implements ActionListener {
	private FontSelectionWindow window;
	
	FontCancelListener(FontSelectionWindow window) {
		this.window=window;
	}
	
	/** Close the javafont selection window*/
	public final void actionPerformed(ActionEvent e) {
		this.window.dispose();		
	}
}
