/*
 * On each timer tick, broadcasts the name in timer1Field with the value 1.
 */
package Interface.Windows;

import java.util.TimerTask;

final class SendTask extends TimerTask {
    private SendTimerStarter starter;

    SendTask(SendTimerStarter s) {
        starter = s;
    }

    public final void run() {
        starter.console.broadcast(starter.console.timer1Field.getText(), 1);
    }
}
