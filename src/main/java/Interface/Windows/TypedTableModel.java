package Interface.Windows;

import javax.swing.table.DefaultTableModel;

/**
 * A typed table model to be used in {@link ValueWindow} for the table
 * having the list of the available values to plot
 *
 */
final class TypedTableModel extends DefaultTableModel {

	/**
	 * One class per column, in table order; getColumnClass throws ArrayIndexOutOfBoundsException
	 * for a column index of 8 or more.
	 */
	private Class[] columnClasses = new Class[] {
			String.class, Integer.class, Float.class, Float.class, Double.class, Double.class, Double.class, Double.class
	};
	TypedTableModel(ValueWindow window, final Object[][] rowData, final Object[] columnNames) {
		super(rowData, columnNames);
	}
	public final Class getColumnClass(int columnIndex) {
		return this.columnClasses[columnIndex];
	}
}
