package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.scan.TcpClientNode;

final class TcpOkListener implements ActionListener {
    private TcpClientDialog dialog;

    private final TcpClientNode settings;

    TcpOkListener(TcpClientDialog d, TcpClientNode s) {
        dialog = d;
        settings = s;
    }

    public final void actionPerformed(ActionEvent e) {
        // confirmed and host are written before the port is parsed, so a non-integer port throws
        // after them and skips dispose.
        dialog.confirmed = true;
        settings.host = dialog.ipField.getText();
        settings.port = Integer.parseInt(dialog.portField.getText());
        dialog.dispose();
    }
}
