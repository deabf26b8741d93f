/*
 * Closes the TCP client dialog without touching the settings, so its confirmed flag keeps its
 * earlier value.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TcpCancelListener implements ActionListener {

    private TcpClientDialog dialog;

    TcpCancelListener(TcpClientDialog d) {
        dialog = d;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
