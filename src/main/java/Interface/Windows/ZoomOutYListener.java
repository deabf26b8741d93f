/*
 * Zooms the plot out vertically by a factor of 1.3 about the view's centre, then updates the
 * controls and repaints.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomOutYListener implements ActionListener {
	private MainWindow panel;
	
	ZoomOutYListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Example: with offset 100 and height 200 the centre is 200; the height becomes 260 and
		// the offset 70.
		panel.plotter.scrollOffset += 0.5f * panel.plotter.totalHeight;
		panel.plotter.totalHeight *= 1.3f;
		panel.plotter.scrollOffset -= 0.5f * panel.plotter.totalHeight;
		// Clamping at zero shifts the centre downward when zooming out near the top.
		if (panel.plotter.scrollOffset < 0.0f) { panel.plotter.scrollOffset = 0.0f; }
		panel.updateControls();
		panel.plotPanel.repaint();
	}
}
