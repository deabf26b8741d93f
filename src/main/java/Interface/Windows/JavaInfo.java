/*
 * Dialog that builds a text report once, at construction. The report joins the memory and system
 * reports from a Luncher.SystemInfo instance, the static disk report and the java.version
 * property, and shows them in a scrollable text area above a Close button. The text is not
 * refreshed while the dialog stays open.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public class JavaInfo extends JDialog {
  public JavaInfo() {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle("Java info");
    setIconImage(Toolkit.getDefaultToolkit().getImage(JavaInfo.class
        .getResource("/Resources/pickaxe.png")));
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    setBounds(100, 100, 501, 565);
    // A single growing column holds the scroll pane in the growing first row and the Close button
    // in the second row.
    getContentPane().setLayout(new MigLayout("", "[grow]", "[grow][]"));
    
    JButton btnClose = new JButton("Close");
    btnClose.addActionListener(new JavaInfoCloseListener(this));
    
    JScrollPane scrollPane = new JScrollPane();
    getContentPane().add(scrollPane, "cell 0 0,grow");
    
    this.infoArea = new JTextArea();
    
    scrollPane.setViewportView(this.infoArea);
    getContentPane().add(btnClose, "cell 0 1,alignx right");
    
    // The sections are appended in a fixed order: memory, system, disk, then the Java version
    // line.
    StringBuilder text = new StringBuilder();
    Luncher.SystemInfo info = new Luncher.SystemInfo();
    text.append(info.memoryReport());
    text.append(info.systemReport());
    text.append(Luncher.SystemInfo.diskReport());
    text.append("Java version:" + System.getProperty("java.version") + "\n");
    this.infoArea.setText(text.toString());
  }
  
  /**
   * This field is declared after the constructor but assigned in it before any use.
   */
  private JTextArea infoArea;

  public static void main(String[] args) {
    try {
      JavaInfo info = new JavaInfo();
      info.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
