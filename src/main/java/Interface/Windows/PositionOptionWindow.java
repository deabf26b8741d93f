/*
 * Lets the user rename a PositionNode: the name field is prefilled from the node, and saveName
 * copies the edited text back into it. Changes reach the node only when saveName is called; the Ok
 * and Cancel listeners each receive this dialog.
 */
package Interface.Windows;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import eventviewer.PositionNode;
import net.miginfocom.swing.MigLayout;

public class PositionOptionWindow extends JDialog {
	private PositionNode position;
	/**
	 * Starts false, and this class never changes it.
	 */
	public boolean confirmed = false;

	/**
	 * Overwrites position.name with the field's current text, which may be empty.
	 */
	final void saveName(){
		this.position.name = nameField.getText();
	}
	private JTextField nameField;
	public static void main(String[] args) {
		try {
			PositionOptionWindow dialog = new PositionOptionWindow(new PositionNode(new eventviewer.ViewsNode()));
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public PositionOptionWindow(PositionNode position) {
		setModalityType(ModalityType.DOCUMENT_MODAL);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.position = position;
		setIconImage(Toolkit.getDefaultToolkit().getImage(PositionOptionWindow.class.getResource("/Resources/pickaxe.png")));
		setTitle("Position");
		setBounds(100, 100, 337, 134);
		// The rows hold the label, then the field, then Ok and Cancel sharing the last row.
		getContentPane().setLayout(new MigLayout("", "[grow]", "[][][]"));
		
		JButton btnOk = new JButton("Ok");
		


		btnOk.addActionListener(new ConfirmPositionListener(this));
		
		JLabel lblName = new JLabel("Name:");
		getContentPane().add(lblName, "cell 0 0");
		
		nameField = new JTextField();
		getContentPane().add(nameField, "cell 0 1,growx,aligny center");
		nameField.setColumns(10);
		
		getContentPane().add(btnOk, "flowx,cell 0 2,alignx right");
		
		JButton btnCancel = new JButton("Cancel");		
		btnCancel.addActionListener(new CancelPositionListener(this));
		getContentPane().add(btnCancel, "cell 0 2,alignx right");
		
		// Prefills the field with the node's current name, so calling saveName without edits
		// writes the same name back.
		nameField.setText(this.position.name);
	}

}
