/*
 * Dialog that builds a form from a geometry node's getOptions map, which maps labels to arrays of
 * components. Each entry becomes one row in the map's key order, and the Ok and Cancel buttons
 * follow on the next row. The public options field exposes the same map. confirmed starts false,
 * and both buttons pass this dialog to their listeners.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class GeometryOptionWindow extends JDialog {
  /**
   * Raw TreeMap. Keys are cast to String and values to JComponent[], so entries of any other type
   * throw ClassCastException while the form is built.
   */
  public TreeMap options;
  
  public boolean confirmed = false;
  
  public static void main(String[] args) {
    try {
      GeometryOptionWindow dialog = new GeometryOptionWindow(new geometry.HorizontalLine(null));
      dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      dialog.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  public GeometryOptionWindow(geometry.GeometryNode geometry) {
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    
    setTitle("Geometry option");
    setIconImage(Toolkit.getDefaultToolkit().getImage(GeometryOptionWindow.class
        .getResource("/Resources/pickaxe.png")));
    setBounds(100, 100, 343, 188);
    getContentPane().setLayout(new MigLayout("", "[][grow]", "[][]"));
    
    this.options = geometry.getOptions();
    
    int rowI = 0;
    
    // One row per option: its label, then each of its components in the following columns.
    Iterator itCompo = this.options.entrySet().iterator();
    while (itCompo.hasNext()) {
      Map.Entry compoPaire = (Map.Entry)itCompo.next();
      
      JLabel lblCadration = new JLabel((String)compoPaire.getKey());
      getContentPane().add(lblCadration, "cell 0 " + Integer.toString(rowI) + ",alignx trailing");
      
      int colI = 1;
      // Components fill columns 1, 2 and so on. An entry with three components spans columns 1 to
      // 3 of its row.
      for (JComponent compo : (JComponent[])compoPaire.getValue()) {
        getContentPane().add(compo, "cell " + Integer.toString(colI) + " " + 
            Integer.toString(rowI) + ",growx");
        colI++;
      } 
      
      rowI++;
    } 
    
    JButton btnNewButton = new JButton("Ok");
    btnNewButton.addActionListener(new ConfirmOptionListener(this));
    
    // The buttons use the row after the last option. With two options rowI is 2, so they go in
    // cell 1 2, and an empty map puts them in row 0.
    getContentPane().add(btnNewButton, "flowx,cell 1 " + Integer.toString(rowI) + ",alignx right");
    
    JButton btnCancel = new JButton("Cancel");
    btnCancel.addActionListener(new CancelOptionListener(this));
    
    getContentPane().add(btnCancel, "cell 1 " + Integer.toString(rowI) + ",alignx right");
  }
}
