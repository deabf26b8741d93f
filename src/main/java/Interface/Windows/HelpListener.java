/*
 * Queues on the Swing event thread a task that opens the help window; the constructor argument is
 * ignored.
 */
package Interface.Windows;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {
	HelpListener(MainWindow unused) {
	}

	public final void actionPerformed(ActionEvent e) {
		EventQueue.invokeLater(new HelpRunnable(this));
	}
}
