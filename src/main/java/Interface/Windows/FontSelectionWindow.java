/*
 * Modal font picker with a fixed family list and an editable size list, both preselected from the
 * constructor's strings. Its Ok and Cancel buttons use listeners that receive this dialog.
 * fontName starts null and fontSize at 0, and nothing in this class writes them, so any result
 * depends on those listeners.
 */
package Interface.Windows;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class FontSelectionWindow extends JDialog {

	JComboBox familyBox;
	JComboBox sizeBox;

	String fontName = null;
	int fontSize;

	public FontSelectionWindow(String family, String size) {
		// TOOLKIT_MODAL blocks input to every window from the same toolkit while the dialog is
		// showing.
		setModalityType(ModalityType.TOOLKIT_MODAL);
		setTitle("Select font");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 262, 193);
		getContentPane().setLayout(new MigLayout("", "[grow,left]", "[][][][][]"));

		JLabel lbl = new JLabel("Font family");
		getContentPane().add(lbl, "cell 0 0");

		familyBox = new JComboBox<String>();
		familyBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Dialog", "TimesRoman", "Serif",
				"SansSerif", "Monospaced" }));
		// The family box is not editable, so a family missing from the list leaves the current
		// selection unchanged.
		familyBox.setSelectedItem(family);
		getContentPane().add(familyBox, "cell 0 1,growx");

		JLabel lbl_1 = new JLabel("Font size");
		getContentPane().add(lbl_1, "cell 0 2");

		sizeBox = new JComboBox<String>();
		// Because the box is editable, a size outside the list, such as "20", can be preselected
		// or typed. The value stays a String.
		sizeBox.setEditable(true);
		sizeBox.setModel(new DefaultComboBoxModel<String>(new String[] { "10", "12", "14", "16", "18", "24", "32",
				"42", "52" }));
		sizeBox.setSelectedItem(size);
		getContentPane().add(sizeBox, "cell 0 3,growx");

		JButton btnNewButton = new JButton("Ok");
		btnNewButton.addActionListener(new FontOkListener(this));
		btnNewButton.setVerticalAlignment(SwingConstants.BOTTOM);
		// flowx lets Cancel share the same cell and sit beside Ok on the last row.
		getContentPane().add(btnNewButton, "flowx,cell 0 4,alignx center");

		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new FontCancelListener(this));
		getContentPane().add(btnCancel, "cell 0 4");
	}

	public static void main(String[] args) {
		try {
			FontSelectionWindow dialog = new FontSelectionWindow("Serif", "32");
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
