package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SamplingLevelListener implements ActionListener {
	private MainWindow panel;
	
	SamplingLevelListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Every "Maximum sampling level" item shares this listener; the level comes from the
		// selected item.
		panel.updateSamplingLevel();
	}
}
