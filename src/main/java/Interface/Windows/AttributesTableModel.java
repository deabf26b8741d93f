/*
 * Table model with fixed column types of text, integer and text, so JTable can pick a renderer and
 * editor for each column.
 */
package Interface.Windows;

import javax.swing.table.DefaultTableModel;

final class AttributesTableModel extends DefaultTableModel {

	private Class[]	columnClasses	= new Class[] { String.class, Integer.class, String.class };

	AttributesTableModel(	final TCubeListAttributes attributes, final Object[][] data,
							final Object[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public final Class getColumnClass(final int column) {
		return columnClasses[column];
	}
}
