/*
 * Disposes the geometry selection window without assigning selectedGeometry, which only the
 * confirm listener sets from the list.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelGeometryListener implements ActionListener {
	private SelectGeometryWindow window;
	
	CancelGeometryListener(SelectGeometryWindow window) {
		this.window = window;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		window.dispose();
	}
}
