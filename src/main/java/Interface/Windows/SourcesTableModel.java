/*
 * Table model for the sources window whose columns report Integer, Integer and Double types, so
 * JTable sorts and renders them as numbers.
 */
package Interface.Windows;

import javax.swing.table.DefaultTableModel;

final class SourcesTableModel extends DefaultTableModel {
	//================================================================
	// Data
	//================================================================

	private Class[] columnClasses = {
		Integer.class, Integer.class, Double.class			
	};			
	
	//================================================================
	// Constructor
	//================================================================

	// herdar del constructor por defecto
	SourcesTableModel(SourcesWindow owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	/**
	 * Only three column types exist; a column index of 3 or more throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override public final Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}
	
	
};//CLASS
