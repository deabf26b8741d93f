/*
 * Shows a document-modal dialog that edits the host and port of a TcpClientNode. The fields are
 * filled from the settings when the dialog is built. Ok hands both the dialog and the settings to
 * TcpOkListener, which writes the values back, sets confirmed and closes the dialog. Cancel only
 * closes it.
 */
package Interface.Windows;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import app.scan.TcpClientNode;
import net.miginfocom.swing.MigLayout;

public class TcpClientDialog extends JDialog {

	/**
	 * Becomes true only when Ok parses the port and stores both values; Cancel or closing the
	 * window leaves it false.
	 */
	public boolean confirmed = false;

    /**
     * ipField and portField are package-visible because TcpOkListener reads them directly.
     */
    JTextField ipField;

    JTextField portField;

    public TcpClientDialog(TcpClientNode settings) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(Toolkit.getDefaultToolkit().getImage(TcpClientDialog.class.getResource("/Resources/pickaxe.png")));

        setModalityType(ModalityType.DOCUMENT_MODAL);
        setTitle("TCP Client properties");
        setBounds(100, 100, 267, 167);
        getContentPane().setLayout(new MigLayout("", "[grow,right]", "[][][][][]"));
        JButton okButton = new JButton("Ok");
        okButton.addActionListener(new TcpOkListener(this,  settings));
        

        JLabel lblIp = new JLabel("Ip");
        getContentPane().add(lblIp, "cell 0 0,alignx left");

        ipField = new JTextField();
        getContentPane().add(ipField, "cell 0 1,growx");
        ipField.setColumns(10);

        JLabel lblPort = new JLabel("Port");
        getContentPane().add(lblPort, "cell 0 2,alignx left");

        portField = new JTextField();
        getContentPane().add(portField, "cell 0 3,growx");
        portField.setColumns(10);
        getContentPane().add(okButton, "flowx,cell 0 4");

        JButton button_1 = new JButton("Cancel");
        button_1.addActionListener(new TcpCancelListener(this));
        
        
        getContentPane().add(button_1, "cell 0 4");

        ipField.setText(settings.host);
        portField.setText(Integer.toString(settings.port));
    }
}
