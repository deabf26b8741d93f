/*
 * Requests a repaint of the main window's plot panel without changing any plotter state itself.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepaintListener implements ActionListener {
	private MainWindow panel;
	
	RepaintListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.plotPanel.repaint();
	}
}
