/*
 * Moves the plot's visible start to the horizontal scroll bar value and repaints, unless the main
 * window's updating flag is set.
 */
package Interface.Windows;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Maps the horizontal scroll bar to plotter.startTime.
 */
final class XScrollListener implements AdjustmentListener {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	XScrollListener(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void adjustmentValueChanged(AdjustmentEvent arg0) {
		// While updating is true the event is ignored, so the bar value does not overwrite
		// startTime during that time.
		if (!plot.updating) {
			// The integer bar value becomes startTime directly, with no scaling.
			plot.plotter.startTime = plot.xScrollBar.getValue();
			plot.plotPanel.repaint();
		}
	}
}
