package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This only repaints the plot panel; the painter's labels are not invalidated.
 */
final class RepaintOnResetListener implements ActionListener {
	private MainWindow owner;

	RepaintOnResetListener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainWindow window = this.owner;
		window.plotPanel.repaint();
	}
}
