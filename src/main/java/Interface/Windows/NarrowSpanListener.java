package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shrinks the visible x span by about 1.3 while keeping its center fixed.
 */
final class NarrowSpanListener implements ActionListener {

	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================

	NarrowSpanListener(MainWindow plot) {
		this.plot = plot;
	}

	//================================================================
	// Actions
	//================================================================

	@Override public final void actionPerformed(ActionEvent arg0) {
		// Scale the visible span around its center (factor is 1.3f widened to double)
		plot.plotter.startTime += plot.plotter.span / 2.0;
		// For example, startTime 0 and span 130 give center 65, span 100 and startTime 15.
		plot.plotter.span /= 1.3f;
		plot.plotter.startTime -= plot.plotter.span / 2.0;

		plot.updateControls();

		plot.plotPanel.repaint();

	}
}
