/*
 * Builds the modal About dialog. A read-only text area shows the version from Luncher.AppSettings
 * and contact text, a PlotPanel sits below it, and a Close button sits along the bottom edge. The
 * constructor only assembles these components and passes the dialog itself to AboutCloseListener
 * and AboutWindowListener. main schedules an AboutDialogRunnable on the event dispatch thread.
 */
package Interface.Windows;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class About extends JDialog {
  private final JPanel contentPanel = new JPanel();
  
  PlotPanel widget;

  public static void main(String[] args) {
    EventQueue.invokeLater(new AboutDialogRunnable());
  }
  
  public About() {
    // APPLICATION_MODAL blocks input to every other window of the application while this dialog is
    // showing.
    setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
    setIconImage(Toolkit.getDefaultToolkit().getImage(About.class
        .getResource("/Resources/pickaxe.png")));
    setTitle("About");
    // Closing releases the dialog instead of only hiding it.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setBounds(100, 100, 530, 444);
    getContentPane().setLayout(new BorderLayout());
    this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    getContentPane().add(this.contentPanel, "Center");
    // There is one column that grows from 76px. The first row holds the text at 148px, and the
    // second row grows to give the PlotPanel the remaining height.
    this.contentPanel.setLayout(new MigLayout("", "[76px,grow]", "[148px][grow]"));
    
    JTextArea txtTxtaDoNot = new JTextArea();
    // Word wrap only has an effect together with line wrap. Long lines break between words instead
    // of scrolling sideways.
    txtTxtaDoNot.setWrapStyleWord(true);
    txtTxtaDoNot.setLineWrap(true);
    txtTxtaDoNot.setEditable(false);
    txtTxtaDoNot.setText("\r\n   Event Viewer v" + Luncher.AppSettings.version + "\r\n   By Alex Doe\r\n\r\n   Email: author@mail.example\r\n   Website: http://www.author.example\r\n\r\n   --------------------------------------------------------\r\n\r\n   Do not hesitate to send me an email if you find a bug.\r\n   Any idea or comments are also welcome :)");
    this.contentPanel.add(txtTxtaDoNot, "cell 0 0,grow");
    
    this.widget = new PlotPanel();
    this.contentPanel.add(this.widget, "cell 0 1,grow");
    
    JPanel buttonPane = new JPanel();
    // This keeps the Close button at the right edge.
    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    getContentPane().add(buttonPane, "South");
    
    JButton okButton = new JButton("Close");
    okButton.addActionListener(new AboutCloseListener(this));
    okButton.setActionCommand("OK");
    buttonPane.add(okButton);
    // Making Close the default button lets Enter trigger it from anywhere in the dialog.
    getRootPane().setDefaultButton(okButton);
    
    addWindowListener(new AboutWindowListener(this));
  }
}
