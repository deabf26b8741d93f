/*
 * Timer task that broadcasts the timer2Field text with value 1 on each run.
 */
package Interface.Windows;

import java.util.TimerTask;

final class IntervalTask extends TimerTask {

	private IntervalTimerListener	listener;

	IntervalTask(final IntervalTimerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.console.broadcast(listener.console.timer2Field.getText(), 1);
	}
}
