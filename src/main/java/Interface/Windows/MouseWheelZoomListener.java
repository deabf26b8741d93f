/*
 * Zooms the plot about the centre of its visible span on each wheel turn, then updates the
 * controls and repaints.
 */
package Interface.Windows;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import Interface.TimelinePainter;

/**
 * A listener to mouse scroll events, zoom in on the plot
 *
 */
final class MouseWheelZoomListener implements MouseWheelListener {
	private MainWindow window;

	MouseWheelZoomListener(MainWindow window) {
		this.window = window;
	}

	public final void mouseWheelMoved(MouseWheelEvent mouseWheelEvent) {
		TimelinePainter p = window.plotter;
		int direction = mouseWheelEvent.getWheelRotation();
		// Moving startTime to the centre before resizing and back afterwards keeps the centre
		// fixed. Start 0 with span 10 has centre 5; scrolling down makes span 13 and start -1.5.
		// Zero rotation narrows the span.
		p.startTime += p.span/2;
		if (direction > 0) {
			p.span *= 1.3;
		} else {
			p.span /= 1.3;
		}
		p.startTime -= p.span/2;
		window.updateControls();
		window.plotPanel.repaint();
	}
}
