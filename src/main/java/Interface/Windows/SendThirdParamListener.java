/*
 * Broadcasts symbol3Field with value3Field parsed as a float. Text that is not a number makes
 * parseFloat throw, and then nothing is sent.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendThirdParamListener implements ActionListener {

	private TCPEventConsole	console;

	/**
	 * Creates a new instance of SendThirdParamListener
	 */
	SendThirdParamListener(final TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		console.broadcast(console.symbol3Field.getText(), Float
				.parseFloat(console.value3Field.getText()));
	}
}
