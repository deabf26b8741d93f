/*
 * Dialog that edits a TCubeNode through a separate working copy. The constructor lays out the
 * widgets, wires each button to a listener that receives this dialog, and ends by calling
 * populateFields. That call copies the cube into workingCopy and fills the host, port and query
 * list. applyFields writes the host and port text into workingCopy only. saveChanges runs
 * applyFields and then copies workingCopy back into the real cube, so edits reach the cube only
 * through saveChanges.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Toolkit;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import app.scan.ScanConfig;
import app.scan.TCubeNode;
import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
/** Contains the dialog to edit the properties of a TCube
*/
public class TCubePropertiesWindow extends JDialog {
	public boolean modified=false;
	
	private JTextField ipField;
	private JTextField portField;
	/** List of queries*/
	JList queryList;
	
	private TCubeNode cube;
	TCubeNode workingCopy;
	
	/**
	 * Must run once, after the widgets exist: it appends queries to the list model without
	 * clearing it, so a second call would list each query twice. The model is cast to
	 * DefaultListModel, so the model set on queryList must be one.
	 */
	private void populateFields() {
		this.ipField.setText(this.cube.host);
		this.portField.setText(Integer.toString(this.cube.port));
		
		this.workingCopy.copyFrom(this.cube);
		
		DefaultListModel m=(DefaultListModel)this.queryList.getModel();
		for(ScanConfig q : this.workingCopy.queries)
			m.addElement(q);
	}
	

	final void applyFields() {
		this.workingCopy.host = this.ipField.getText();
		// Non-numeric port text throws NumberFormatException here, after host has already been
		// written.
		this.workingCopy.port = Integer.parseInt(this.portField.getText());
	}
	
	final void saveChanges() {
		// If applyFields throws, the copy back below is skipped and the cube keeps its old values.
		this.applyFields();
		this.cube.copyFrom(this.workingCopy);
	}
	
	/**
	 * Shows the dialog around a new TCubeNode with a null bus; any exception is only printed.
	 */
	public static void main(String[] args) {
		try {			
			TCubePropertiesWindow window = new TCubePropertiesWindow(new TCubeNode(null));
			window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			window.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TCubePropertiesWindow(TCubeNode cube) {
		super(null, Dialog.ModalityType.DOCUMENT_MODAL);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.cube=cube;
		// The working copy is built with the cube's own bus, and populateFields fills the rest of
		// it.
		this.workingCopy=new TCubeNode(cube.bus);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(TCubePropertiesWindow.class.getResource("/Resources/pickaxe.png")));
		this.setTitle("TCube property");
		this.setBounds(100, 100, 514, 400);
		// One growing column and ten rows (cells 0 to 9); only row 6, the query list, grows
		// vertically.
		this.getContentPane().setLayout(new MigLayout("", "[grow]", "[][][][][][][grow][][][]"));
		
		JButton okButton = new JButton("Ok");
		okButton.addActionListener(new PropertiesOkListener(this));
		
		JLabel lblIp = new JLabel("Ip:");
		// Within cell 0 0, the order of add calls sets left-to-right order, so the ip field and
		// port widgets added further down still follow this label.
		getContentPane().add(lblIp, "flowx,cell 0 0");
		
		
		
		JSeparator separator = new JSeparator();
		getContentPane().add(separator, "cell 0 1,growx");
		
		JLabel lblTools = new JLabel("Tools");
		getContentPane().add(lblTools, "cell 0 2");
		
		JButton listAttributesButton = new JButton("List attributes");
		listAttributesButton.addActionListener(new PropertiesAttributesListener(this));

		
		JButton pingButton = new JButton("Ping server");
		pingButton.addActionListener(new PropertiesCheckServerListener(this));
		
		// Row 3 holds Ping server and then List attributes.
		getContentPane().add(pingButton, "flowx,cell 0 3");	
		getContentPane().add(listAttributesButton, "cell 0 3");
		
		JSeparator separator0 = new JSeparator();
		getContentPane().add(separator0, "cell 0 4,growx");
		
		JLabel lblQueries = new JLabel("Queries");
		getContentPane().add(lblQueries, "cell 0 5");
		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, "cell 0 6,grow");
		
		queryList = new JList();
		queryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		queryList.setModel(new ItemListModel(this));
		scrollPane.setViewportView(queryList);
		
		JButton btnAdd = new JButton("Add");
		btnAdd.addActionListener(new AddScanListener(this));
		getContentPane().add(btnAdd, "flowx,cell 0 7");
		
		JSeparator separator1 = new JSeparator();
		getContentPane().add(separator1, "cell 0 8,growx");
		// Row 9 shows Ok, Apply, Cancel in that order, pushed right.
		getContentPane().add(okButton, "flowx,cell 0 9,alignx right");
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ClosePropertiesListener(this));

		JButton applyButton = new JButton("Apply");
		applyButton.addActionListener(new ApplyPropertiesListener(this));
		getContentPane().add(applyButton, "cell 0 9");
		getContentPane().add(cancelButton, "cell 0 9");
		
		ipField = new JTextField();
		getContentPane().add(ipField, "cell 0 0,growx");
		ipField.setColumns(10);
		
		JLabel lblPort = new JLabel("port:");
		getContentPane().add(lblPort, "cell 0 0");
		
		portField = new JTextField();
		
		getContentPane().add(portField, "cell 0 0");
		portField.setColumns(10);
		
		JButton btnEdit = new JButton("Edit");
		btnEdit.addActionListener(new EditItemListener(this));
		// Row 7 ends up as Add, Edit, Duplicate, Remove, following the add order.
		getContentPane().add(btnEdit, "cell 0 7");
		
		JButton btnRemove = new JButton("Remove");
		btnRemove.addActionListener(new RemoveItemListener(this));
		
		JButton btnDuplicate = new JButton("Duplicate");
		btnDuplicate.addActionListener(new DuplicateItemListener(this));
		getContentPane().add(btnDuplicate, "cell 0 7");
		getContentPane().add(btnRemove, "cell 0 7");
		
		
		// Runs last because it reads ipField, portField and queryList, which are created above.
		this.populateFields();
	}
}
