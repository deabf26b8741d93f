/*
 * Modeless dialog that lists the tables a TCubeNode reports and, for the chosen table, shows each
 * attribute with its value count and its values. The constructor builds a grid and an editable
 * combo box, then calls loadTables to fill the combo and loadAttributes to fill the grid for the
 * selected item. loadTables shows a placeholder entry when fetching fails, and loadAttributes
 * prints the stack trace and leaves the grid empty.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import data.Attribute;
import app.scan.TCubeNode;
import net.miginfocom.swing.MigLayout;

public class TCubeListAttributes extends JDialog {

	private TCubeNode client;
	
	JTable attributeTable;
	JComboBox tableComboBox;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			TCubeListAttributes dialog = new TCubeListAttributes(new TCubeNode(null));
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadTables() {
		try {
			// The combo is emptied first so that reloading replaces the table names rather than
			// adding duplicates.
			tableComboBox.removeAllItems();
			ArrayList<String> ts = client.fetchTableNames();
			for (String s : ts) {
				tableComboBox.addItem(s);
			}			
		} catch (Exception e) {
			// The placeholder becomes an item that can be selected. The loadAttributes call in the
			// constructor then passes it to fetchAttributes as a table name.
			tableComboBox.addItem("Cannot connect to TCube");
		}
	}
	
	final void loadAttributes() {
		try {
			DefaultTableModel model = (DefaultTableModel) attributeTable.getModel();
			// The rows are cleared before the fetch, so a failed fetch leaves the grid empty. This
			// also removes the blank starter row that the constructor's model holds.
			model.setRowCount(0);
			
			// The combo is editable, so typed text can also be the selected item. When the combo
			// is empty, the selected item is null.
			String table = (String) tableComboBox.getSelectedItem();
			ArrayList<Attribute> as = client.fetchAttributes(table);
			for (Attribute a : as) {
				// One row per attribute. The third column shows the values collection through its
				// toString.
				model.addRow(new Object[] {a.name, new Integer(a.count), a.values.toString()});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Create the dialog.
	 */
	public TCubeListAttributes(TCubeNode client) {
		// With no owner and MODELESS modality, the dialog does not block other windows.
		// APPLICATION_EXCLUDE on the next line keeps other modal dialogs in the application from
		// blocking it.
		super(null, Dialog.ModalityType.MODELESS);
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("List of attributes");
		this.client = client;
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new MigLayout("", "[grow]", "[][grow][]"));
		
		JButton okButton = new JButton("Ok");
		// The Ok button is created here but added to row 2 later, before Cancel, so it comes first
		// in that row.
		okButton.addActionListener(new AttributesOkListener(this));
		
		JLabel lblTable = new JLabel("Table:");
		getContentPane().add(lblTable, "flowx,cell 0 0");
		
		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, "cell 0 1,grow");
		
		attributeTable = new JTable();
		attributeTable.setFillsViewportHeight(true);
		attributeTable.setAutoCreateRowSorter(true);
		attributeTable.setModel(new AttributesTableModel(this, 
				new Object[][] {
				{null, null, null},
			},
				new String[] {
			"Attribute", "# of value", "Values"
		}
	));
		scrollPane.setViewportView(attributeTable);
		getContentPane().add(okButton, "flowx,cell 0 2,alignx right");
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CloseAttributesListener(this));
		getContentPane().add(cancelButton, "cell 0 2");
		
		tableComboBox = new JComboBox();
		tableComboBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
		tableComboBox.setEditable(true);
		// The listener is attached before loadTables runs, so selection changes while the combo
		// fills can fire it.
		tableComboBox.addActionListener(new ApplyAttributesListener(this));
		
		getContentPane().add(tableComboBox, "cell 0 0,growx");
		// Tables load before attributes, because loadAttributes reads the combo's selected item.
		loadTables();
		loadAttributes();
	}
}
