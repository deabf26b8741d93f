/*
 * Broadcasts the state1Field text with 1 when flag1Box is checked and 0 otherwise, each time the
 * action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendFirstCheckboxListener implements ActionListener {

	private TCPEventConsole	console;

	/**
	 * Creates a new instance of SendFirstCheckboxListener
	 */
	SendFirstCheckboxListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		console.broadcast(console.state1Field.getText(), console.flag1Box.isSelected() ? 1 : 0);
	}
}
