package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Widens the visible x span by about 1.3 while keeping its center fixed.
 */
final class WidenSpanListener implements ActionListener {

	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================

	WidenSpanListener(MainWindow plot) {
		this.plot = plot;
	}

	//================================================================
	// Actions
	//================================================================

	@Override public final void actionPerformed(ActionEvent arg0) {
		// Scale the visible span around its center (factor is 1.3f widened to double)
		plot.plotter.startTime += plot.plotter.span / 2.0;
		// For example, startTime 0 and span 100 give center 50, span 130 and startTime -15.
		plot.plotter.span *= 1.3f;
		plot.plotter.startTime -= plot.plotter.span / 2.0;

		// Controls are updated before the repaint so the scroll bars follow the new view.
		plot.updateControls();

		plot.plotPanel.repaint();
	}
}
