package Interface.Windows;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Maps the vertical scroll bar to plotter.scrollOffset.
 */
final class YScrollListener implements AdjustmentListener {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	YScrollListener(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void adjustmentValueChanged(AdjustmentEvent arg0) {
		// Ignores events raised while the window is updating the controls itself.
		if (!plot.updating) {
			// Scroll bar units are hundredths, so a value of 250 gives scrollOffset 2.5.
			plot.plotter.scrollOffset = plot.yScrollBar.getValue() / 100.0f;
			plot.plotPanel.repaint();
		}		
	}
}
