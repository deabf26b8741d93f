package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

final class IntervalTimerListener implements ActionListener {

	TCPEventConsole	console;

	/**
	 * Creates a new instance of IntervalTimerListener
	 */
	IntervalTimerListener(TCPEventConsole console) {
		this.console = console;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Cancel any earlier schedule first, so repeated clicks never leave two timers
		// broadcasting at once.
		if (console.intervalTimer != null) {
			console.intervalTimer.cancel();
			console.intervalTimer = null;
		}
		console.intervalTimer = new Timer();
		// An interval below one millisecond leaves the new timer idle. For example, 0.5 gives a
		// 500 ms delay and a 500 ms period.
		final long period = (long) (Double.parseDouble(console.interval2Field.getText()) * 1000);
		if (period > 0)
			console.intervalTimer.scheduleAtFixedRate(new IntervalTask(this), period, period);
	}
}
