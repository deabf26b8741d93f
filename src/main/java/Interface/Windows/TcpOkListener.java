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
        // The port is parsed first, so a non-integer port throws before anything is written and
        // skips dispose.
        final int port = Integer.parseInt(dialog.portField.getText());
        dialog.confirmed = true;
        settings.host = dialog.ipField.getText();
        settings.port = port;
        dialog.dispose();
    }
}
