/*
 * Broadcasts the name typed in state3Field with the value 1 when flag3Box is ticked and 0 when it
 * is not.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConsoleSendListener implements ActionListener {
    private TCPEventConsole console;

    ConsoleSendListener(TCPEventConsole tcpEventConsole) {
        console = tcpEventConsole;
    }

    public void actionPerformed(ActionEvent arg0) {
        float flag = console.flag3Box.isSelected() ? 1 : 0;
        console.broadcast(console.state3Field.getText(), flag);
    }
}
