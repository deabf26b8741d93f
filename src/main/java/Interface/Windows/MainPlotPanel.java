/*
 * A panel whose painting is handed entirely to MainWindow.paintPlot, so repainting this panel
 * redraws the plot from the window's current state.
 */
package Interface.Windows;

import java.awt.Graphics;

import javax.swing.JPanel;

final class MainPlotPanel extends JPanel {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	MainPlotPanel(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void paintComponent(Graphics g) {
		// No superclass painting runs first; all drawing comes from paintPlot.
		plot.paintPlot(g);
	}
}
