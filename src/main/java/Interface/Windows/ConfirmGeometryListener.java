/*
 * Stores the geometry picked in the window's list into selectedGeometry, then disposes the window.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import geometry.Geometry;

final class ConfirmGeometryListener implements ActionListener {
	private SelectGeometryWindow window;
	
	ConfirmGeometryListener(SelectGeometryWindow window) {
		this.window = window;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// With nothing selected, getSelectedValue returns null, so selectedGeometry becomes null.
		window.selectedGeometry = (Geometry) window.geometryList.getSelectedValue();
		window.dispose();
	}
}
