/*
 * Broadcasts the state2Field text with 1 when flag2Box is checked and 0 otherwise, each time the
 * action fires.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendSecondCheckboxListener implements ActionListener {

	private TCPEventConsole	console;

	/**
	 * Creates a new instance of SendSecondCheckboxListener
	 */
	SendSecondCheckboxListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		console.broadcast(console.state2Field.getText(), console.flag2Box.isSelected() ? 1 : 0);
	}
}
