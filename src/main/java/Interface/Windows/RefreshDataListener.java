package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Interface.TimelinePainter;

/**
 * Invalidates the painter's labels before the repaint, so the next paint does not reuse them.
 */
final class RefreshDataListener implements ActionListener {
	private MainWindow owner;

	RefreshDataListener(MainWindow owner) {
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
