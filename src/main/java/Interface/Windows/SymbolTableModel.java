/*
 * Table model for the symbol table with eleven typed columns: a String name first, then Integer,
 * Float and Double columns. JTable can then sort the numbers numerically rather than as text.
 */
package Interface.Windows;

import javax.swing.table.DefaultTableModel;

final class SymbolTableModel extends DefaultTableModel {
	//================================================================
	// Data
	//================================================================
	
	private Class[] columnClasses = {
		String.class, Integer.class, Float.class, Float.class, 
		Double.class, Double.class, Float.class, Float.class, Double.class, Double.class, Double.class			
	};			
	
	//================================================================
	// Constructor
	//================================================================

	// herdar del constructor por defecto
	SymbolTableModel(SymbolTable owner, Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	/**
	 * A column index of 11 or more throws ArrayIndexOutOfBoundsException.
	 */
	@Override public final Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}
	
	
};//CLASS
