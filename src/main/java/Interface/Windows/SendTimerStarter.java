package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;

final class SendTimerStarter implements ActionListener {
    TCPEventConsole console;

    SendTimerStarter(TCPEventConsole tcpEventConsole) {
        console = tcpEventConsole;
    }

    public final void actionPerformed(ActionEvent arg0) {
        // Any running timer is cancelled first, so only one periodic sender exists.
        if (console.emitTimer != null) {
            console.emitTimer.cancel();
            console.emitTimer = null;
        }

        console.emitTimer = new Timer();
        // The interval is in seconds, so 0.5 gives 500 ms. A value below one millisecond leaves the
        // new timer with nothing scheduled.
        long period = (long) (Double.parseDouble(console.interval1Field.getText()) * 1000);
        if (period > 0)
            console.emitTimer.scheduleAtFixedRate(new SendTask(this), period, period);
    }
}
