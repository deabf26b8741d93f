/*
 * Resets vertical zoom and scroll. The offset goes to zero and the plotted height to the view
 * document's weight, then the controls and the plot are refreshed.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetYZoomListener implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	ResetYZoomListener(MainWindow plot) {
		this.plot = plot;
	}	
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void actionPerformed(ActionEvent e) {
		plot.plotter.scrollOffset = 0.0f;
		plot.plotter.totalHeight = plot.viewDocument.getWeight();
		// A weight of exactly 0 falls back to a height of 10, so the height is not left at zero.
		if (plot.plotter.totalHeight == 0.0f)
			plot.plotter.totalHeight = 10.0f;
		plot.updateControls();

		plot.plotPanel.repaint();
	}
}
