/*
 * On OK, copies the chosen family and size into the font selection window's fields, then closes
 * it.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontOkListener implements ActionListener {
	private FontSelectionWindow window;
	
	FontOkListener(FontSelectionWindow window) {
		this.window=window;
	}
	
	/** Close the javafont selection window and copy the informations*/
	public final void actionPerformed(ActionEvent arg0) {
		this.window.fontName=(String)this.window.familyBox.getSelectedItem();
		// A size item that is not a plain integer throws NumberFormatException here, so dispose is
		// skipped and the window stays open.
		this.window.fontSize=Integer.parseInt((String)this.window.sizeBox.getSelectedItem());
		this.window.dispose();	
	}

}
