/*
 * Forwards each drag position to the plotter's onMouseDragged and repaints. No mode is passed
 * here; it is passed on press by PlotMouseAdapter.
 */
package Interface.Windows;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class PlotMouseDragListener extends MouseMotionAdapter {
	private MainWindow window;

	PlotMouseDragListener(MainWindow window) {
		this.window = window;
	}

	public final void mouseDragged(MouseEvent mouseEvent) {
		window.plotter.onMouseDragged(mouseEvent.getX(), mouseEvent.getY());
		window.plotPanel.repaint();
	}
}
