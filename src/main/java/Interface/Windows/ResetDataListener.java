package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Interface.TimelinePainter;

/**
 * Invalidates the painter's labels, then repaints, so the next paint does not reuse them.
 */
final class ResetDataListener implements ActionListener {
	private MainWindow owner;

	ResetDataListener(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TimelinePainter painter = this.owner.plotter;
		painter.invalidateLabels();
		MainWindow window = this.owner;
		window.plotPanel.repaint();
	}
}
