/*
 * Exposes every Geometry constant, in declaration order, as a fixed Swing list model for the
 * geometry selection window.
 */
package Interface.Windows;

import javax.swing.AbstractListModel;

import geometry.Geometry;

final class GeometryListModel extends AbstractListModel {
	private Geometry[] geometries = Geometry.values();
	
	GeometryListModel(SelectGeometryWindow window) {
	}
	
	@Override
	public final int getSize() {
		return geometries.length;
	}

	@Override
	public final Object getElementAt(int index) {
		return geometries[index];
	}
}
