/*
 * Defers opening the cross plot to a task queued on the Swing event thread, passing it the main
 * window.
 */
package Interface.Windows;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenCrossPlotListener implements ActionListener {
	private MainWindow mainWindow;

	OpenCrossPlotListener(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new OpenCrossPlotTask(this.mainWindow));
	}
}
