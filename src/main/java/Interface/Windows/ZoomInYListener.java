/*
 * Zooms the plotter's vertical axis in by 1.3 about the visible centre, then refreshes the
 * window's controls and repaints the plot panel.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomInYListener implements ActionListener {
	private MainWindow panel;
	
	ZoomInYListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Shrinks height by 1.3 about a fixed centre: offset 100, height 260 becomes offset 130,
		// height 200.
		panel.plotter.scrollOffset += 0.5f * panel.plotter.totalHeight;
		panel.plotter.totalHeight /= 1.3f;
		panel.plotter.scrollOffset -= 0.5f * panel.plotter.totalHeight;
		// Clamping keeps the offset non-negative, so near zero the centre is no longer held fixed.
		if (panel.plotter.scrollOffset < 0.0f) { panel.plotter.scrollOffset = 0.0f; }
		panel.updateControls();
		panel.plotPanel.repaint();
	}
}
