/*
 * Calls invalidateLabels on the plotter and then repaints the plot panel, so the repaint always
 * follows the invalidation.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SymbolLegendListener implements ActionListener {
	private MainWindow panel;
	
	SymbolLegendListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.plotter.invalidateLabels();
		panel.plotPanel.repaint();
	}
}
