/*
 * Dialog that edits a ScanConfig in place, without a working copy. The constructor lays out the
 * widgets, wires the Ok, Apply, Cancel and operation-list listeners with this dialog, then loads
 * every field from the query. applyFields writes all widgets back into the query, parsing four
 * integer fields and turning the list index into a ScanType. The labels and fields without private
 * are reachable from other classes in the package.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import app.scan.ScanConfig;
import app.scan.ScanType;
import app.scan.TCubeNode;
import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
/** Contains the dialog to edit the properties of a query
*/
public class TCubeQueryWindow extends JDialog {
	
	private ScanConfig query;
	
	private JTextField tableField;
	private JTextField queryField;
	private JTextField outputSymbolField;
	JTextField windowField;
	/** List of operation type*/
	JList operationList;
	private JCheckBox enableCheckBox;
	JLabel movingAverageLabel;
	JLabel windowLabel;
	JTextField kField;
	JTextField thresholdField;
	JTextField cusumWindowField;
	JLabel cusumLabel;
	JLabel cusumWindowLabel;
	JLabel kLabel;
	JLabel thresholdLabel;

	
	/**
	 * Values are written straight into the live query one by one, so bad number text in
	 * windowField throws after table, query and label have already changed.
	 */
	final void applyFields() {
		this.query.table=this.tableField.getText();
		this.query.query=this.queryField.getText();
		this.query.label=this.outputSymbolField.getText();
		this.query.movingWindow=Integer.parseInt(this.windowField.getText());
		// The list holds ScanType.values() in order, so index i maps back to the same constant. No
		// selection gives index -1, which throws ArrayIndexOutOfBoundsException.
		this.query.type=ScanType.values()[this.operationList.getSelectedIndex()];	
		this.query.enabled=this.enableCheckBox.isSelected();
		
		this.query.cusumWindow=Integer.parseInt(this.cusumWindowField.getText());
		// thresholdField feeds cusumTrend and kField feeds cusumDrift, matching how the
		// constructor fills them.
		this.query.cusumTrend=Integer.parseInt(this.thresholdField.getText());
		this.query.cusumDrift=Integer.parseInt(this.kField.getText());
	}
	
	/**
	 * Shows the dialog on a new ScanConfig and a TCubeNode with a null bus; any exception is only
	 * printed.
	 */
	public static void main(String[] args) {
		try {			
			TCubeQueryWindow window = new TCubeQueryWindow(new ScanConfig(), new TCubeNode(null));
			window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			window.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TCubeQueryWindow(ScanConfig query, TCubeNode cube) {
		super(null, Dialog.ModalityType.DOCUMENT_MODAL);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.query=query;
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(TCubeQueryWindow.class.getResource("/Resources/pickaxe.png")));
		this.setTitle("TCube Query");
		this.setBounds(100, 100, 397, 540);
		// One growing column with a row per cell index up to 20; rows 11, 14, 16 and 18 get no
		// component and act as gaps.
		this.getContentPane().setLayout(new MigLayout("", "[grow]", "[][][][][][][][][][][][][][][][][][][][][]"));
		
		JButton okButton = new JButton("Ok");
		okButton.addActionListener(new QueryApplyCloseListener(this));
	

		
		JLabel lblCommon = new JLabel("Common");
		lblCommon.setFont(new Font("Tahoma", Font.BOLD, 14));
		// flowy stacks Common, Enable and Table vertically inside cell 0 0.
		getContentPane().add(lblCommon, "flowy,cell 0 0");
		
		enableCheckBox = new JCheckBox("Enable");
		getContentPane().add(enableCheckBox, "cell 0 0");
		
		JLabel lblTable = new JLabel("Table");
		getContentPane().add(lblTable, "cell 0 0");
		
		tableField = new JTextField();
		getContentPane().add(tableField, "cell 0 1,growx");
		tableField.setColumns(10);
		
		JLabel lblQuery = new JLabel("Query");
		getContentPane().add(lblQuery, "cell 0 2");
		
		queryField = new JTextField();
		getContentPane().add(queryField, "cell 0 3,growx");
		queryField.setColumns(10);
		
		JLabel lblOutputSymbol = new JLabel("Output symbol");
		getContentPane().add(lblOutputSymbol, "cell 0 4");
		
		outputSymbolField = new JTextField();
		getContentPane().add(outputSymbolField, "cell 0 5,growx");
		outputSymbolField.setColumns(10);
		
		JLabel lblOperation = new JLabel("Operation");
		getContentPane().add(lblOperation, "cell 0 6");

		JScrollPane operationScrollPane = new JScrollPane();
		getContentPane().add(operationScrollPane, "flowx,cell 0 7,growx,aligny top");
		
		operationList = new JList(ScanType.values());
		// Added before the initial setSelectedIndex, so that selection fires this listener during
		// construction, after every field already exists.
		operationList.addListSelectionListener(new QueryMethodChangeListener(this));
		operationList.setFont(new Font("Tahoma", Font.PLAIN, 11));
		operationScrollPane.setViewportView(operationList);
		operationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JSeparator separator = new JSeparator();
		getContentPane().add(separator, "cell 0 8,growx");
		
		movingAverageLabel = new JLabel("Moving average/sum");
		movingAverageLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		getContentPane().add(movingAverageLabel, "cell 0 9");
		
		windowLabel = new JLabel("Window : ");
		getContentPane().add(windowLabel, "flowx,cell 0 10");
		

		cusumLabel = new JLabel("CuSum");
		cusumLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		getContentPane().add(cusumLabel, "cell 0 12");
		
		cusumWindowLabel = new JLabel("Window : ");
		getContentPane().add(cusumWindowLabel, "flowx,cell 0 13");
		
		
		kLabel = new JLabel("k : ");
		getContentPane().add(kLabel, "flowx,cell 0 15");
		
		thresholdLabel = new JLabel("threshold : ");
		getContentPane().add(thresholdLabel, "flowx,cell 0 17");
		
		
		JSeparator separator2 = new JSeparator();
		getContentPane().add(separator2, "cell 0 19,growx");

		// Row 20 shows Ok, Apply, Cancel in add order, pushed right.
		getContentPane().add(okButton, "flowx,cell 0 20,alignx right");
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new QueryCloseListener(this));

		JButton applyButton = new JButton("Apply");
		applyButton.addActionListener(new QueryApplyListener(this));
		getContentPane().add(applyButton, "cell 0 20");
		getContentPane().add(cancelButton, "cell 0 20");
		
		cusumWindowField = new JTextField();
		cusumWindowField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(cusumWindowField, "cell 0 13,growx");
		cusumWindowField.setColumns(10);
		
		kField = new JTextField();
		kField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(kField, "cell 0 15,growx");
		kField.setColumns(10);
		
		thresholdField = new JTextField();
		thresholdField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(thresholdField, "cell 0 17,growx");
		thresholdField.setColumns(10);
		
		windowField = new JTextField();
		windowField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(windowField, "cell 0 10,growx");
		windowField.setColumns(10);
		
		/* Initialize Fields*/
		this.tableField.setText(this.query.table);
		this.queryField.setText(this.query.query);
		this.outputSymbolField.setText(this.query.label);
		this.windowField.setText(Integer.toString(this.query.movingWindow));
		// query.type must not be null here; its ordinal selects the matching list entry.
		this.operationList.setSelectedIndex(this.query.type.ordinal());
		this.enableCheckBox.setSelected(this.query.enabled);
		
		this.cusumWindowField.setText(Integer.toString(this.query.cusumWindow));
		// cusumTrend goes to the threshold field and cusumDrift to the k field.
		this.thresholdField.setText(Integer.toString(this.query.cusumTrend));
		this.kField.setText(Integer.toString(this.query.cusumDrift));
	}
}
