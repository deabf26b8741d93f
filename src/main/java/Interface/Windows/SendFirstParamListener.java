/*
 * Broadcasts symbol1Field with value1Field parsed as a float. Text that is not a number makes
 * parseFloat throw, and then nothing is sent.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendFirstParamListener implements ActionListener {

	private TCPEventConsole	console;

	SendFirstParamListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		console.broadcast(console.symbol1Field.getText(), Float
				.parseFloat(console.value1Field.getText()));
	}
}
