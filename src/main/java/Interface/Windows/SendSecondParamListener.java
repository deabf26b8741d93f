/*
 * Broadcasts symbol2Field with value2Field parsed as a float. Text that is not a number makes
 * parseFloat throw, and then nothing is sent.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendSecondParamListener implements ActionListener {

	private TCPEventConsole	console;

	/**
	 * Creates a new instance of SendSecondParamListener
	 */
	SendSecondParamListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		console.broadcast(console.symbol2Field.getText(), Float
				.parseFloat(console.value2Field.getText()));
	}
}
