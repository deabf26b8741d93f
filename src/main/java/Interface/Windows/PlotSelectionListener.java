/*
 * Opens a new CrossPlotFrame loaded with the symbol table's symbolMap. It flags every selected
 * symbol for both column and row, and flags "[Time]" for color.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class PlotSelectionListener implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private SymbolTable plot;

	//================================================================
	// Constructor
	//================================================================
	
	PlotSelectionListener(SymbolTable plot) {
		this.plot = plot;
	}

	//================================================================
	// Actions
	//================================================================
		
	@Override public final void actionPerformed(ActionEvent e) {
		CrossPlotFrame chart = new CrossPlotFrame();
		// The frame is shown before its data is loaded and its flags are set.
		chart.setVisible(true);
		
		//Load
		chart.setData(this.plot.symbolMap);				
					
		//Marcar paneles
		DefaultTableModel model = (DefaultTableModel)plot.table.getModel();
				
		// Selected rows are view indices. Converting them to model indices keeps the right symbol
		// when the table is sorted or filtered, and column 0 holds the symbol name.
		int[] rows = plot.table.getSelectedRows();
		for(int r : rows)
		{
			//marcar
			String symbol = (String)model.getValueAt(plot.table.convertRowIndexToModel(r), 0);
			chart.setFlag(symbol, true, AttributeType.col);						
			chart.setFlag(symbol, true, AttributeType.row);						
		}
		
		//marcar color 
		chart.setFlag("[Time]", true, AttributeType.color);		
	}
}
