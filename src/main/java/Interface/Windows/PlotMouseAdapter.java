/*
 * Turns mouse presses on the plot into an interaction mode for the plotter and forwards releases
 * to it, repainting the plot after each.
 */
package Interface.Windows;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import Interface.InteractionMode;

final class PlotMouseAdapter extends MouseAdapter {
	private MainWindow window;

	PlotMouseAdapter(MainWindow window) {
		this.window = window;
	}

	public final void mousePressed(MouseEvent mouseEvent) {
		int mb = mouseEvent.getButton();
		InteractionMode mode;
		// The disabled mode button marks the active mode. In auto mode the mouse button picks it:
		// left gives INFO, middle ZOOM and right MOVE. Otherwise the disabled mode button decides,
		// and null is passed when none applies.
		if (!window.automodeButton.isEnabled())
			switch (mb) {
			case MouseEvent.BUTTON1:
				mode = InteractionMode.INFO;
				break;
			case MouseEvent.BUTTON2:
				mode = InteractionMode.ZOOM;
				break;
			case MouseEvent.BUTTON3:
				mode = InteractionMode.MOVE;
				break;
			default:
				mode = null;
				break;
			}
		else if (!window.cursorModeButton.isEnabled())
			mode = InteractionMode.INFO;
		else if (!window.zoomModeButton.isEnabled())
			mode = InteractionMode.ZOOM;
		else if (!window.moveModeButton.isEnabled())
			mode = InteractionMode.MOVE;
		else
			mode = null;
		window.plotter.onMousePressed(mouseEvent.getX(), mouseEvent.getY(), mode);
		window.plotPanel.repaint();
	}

	public final void mouseReleased(MouseEvent mouseEvent) {
		window.plotter.onMouseReleased(mouseEvent.getX(), mouseEvent.getY());
		window.plotPanel.repaint();
		// Controls are updated on release, after onMouseReleased, so they show the plotter state
		// after the gesture.
		window.updateControls();
	}
}
