package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class PropertiesCheckServerListener implements ActionListener {
	private TCubePropertiesWindow properties;

	PropertiesCheckServerListener(TCubePropertiesWindow properties) {
		this.properties = properties;
	}

	/**
	 * Form fields go into the working copy first so the check uses what is typed. ping runs
	 * on the event thread, so the window waits for it.
	 */
	public final void actionPerformed(ActionEvent actionEvent) {
		properties.applyFields();
		if (properties.workingCopy.ping())
			JOptionPane.showMessageDialog(null, "The server DOES reply.");
		else
			JOptionPane.showMessageDialog(null, "The server DOES NOT reply.");
	}
}
