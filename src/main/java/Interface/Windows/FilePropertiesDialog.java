/*
 * Builds a modal form for editing one LoadSpec: path, prefix, a load flag and six optional
 * filters, each shown as an Enable checkbox beside a text field. The constructor first lays out
 * the widgets, then fills them from the LoadSpec, ticking a box and enabling its field only when
 * the matching value is non-null. Per-filter toggle listeners keep each field enabled in step with
 * its box. ApplyOptionsListener writes everything back to the same LoadSpec on OK, so edits reach
 * the caller only through that shared object.
 */
package Interface.Windows;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import config.LoadSpec;
import net.miginfocom.swing.MigLayout;

public class FilePropertiesDialog extends JDialog {
	private final JPanel optionsPanel = new JPanel();
	/**
	 * Package-visible so that the toggle listeners and ApplyOptionsListener in this package can
	 * read and change them.
	 */
	JTextField pathField;
	JTextField prefixField;
	JTextField maxRowsField;
	JTextField minTimeField;
	JTextField maxTimeField;

	JCheckBox maxRowsCheckBox;
	JCheckBox minTimeCheckBox;
	JCheckBox maxTimeCheckBox;
	private JLabel regexLabel;
	JCheckBox regexCheckBox;
	JTextField regexField;
	private JLabel gapLabel;
	JCheckBox minEventGapCheckBox;
	JTextField minEventGapField;
	JCheckBox loadFileCheckBox;
	private JLabel offsetLabel;
	JCheckBox timeOffsetCheckBox;
	JTextField timeOffsetField;

	/**
	 * Create the dialog.
	 */
	public FilePropertiesDialog(LoadSpec options) {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(FilePropertiesDialog.class.getResource("/Resources/pickaxe.png")));
		// Blocks input to the other windows of the same document until this dialog is disposed.
		setModalityType(ModalityType.DOCUMENT_MODAL);
		setTitle("File properties");
		setBounds(100, 100, 482, 503);
		getContentPane().setLayout(new BorderLayout());
		optionsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(optionsPanel, BorderLayout.CENTER);
		// One growing, right-aligned column, with rows 0 to 17 used below; each flowx cell later
		// receives a second widget that flows to the right of the first.
		optionsPanel.setLayout(new MigLayout("", "[grow,right]", "[][][][][][][][][][][][][][][][][][]"));
		
		loadFileCheckBox = new JCheckBox("Load file");
		optionsPanel.add(loadFileCheckBox, "cell 0 0,alignx left");
		
		JLabel lblPath = new JLabel("Path");
		optionsPanel.add(lblPath, "cell 0 1,alignx left");
		
		pathField = new JTextField();
		pathField.setText(options.path);
		optionsPanel.add(pathField, "cell 0 2,growx");
		pathField.setColumns(10);
		
		JLabel lblPrefix = new JLabel("Prefix");
		optionsPanel.add(lblPrefix, "cell 0 3,alignx left");
		
		prefixField = new JTextField();
		prefixField.setText(options.prefix);
		optionsPanel.add(prefixField, "cell 0 4,growx");
		prefixField.setColumns(10);
		
		JButton okButton = new JButton("OK");
		// The listener keeps only a reference to this dialog and reads its fields when clicked, so
		// those fields need only exist by the time OK is pressed.
		okButton.addActionListener(new ApplyOptionsListener(this, options));
		
		JLabel lblMaximumRowsfilterData = new JLabel("Maximum rows (filter data to load)");
		optionsPanel.add(lblMaximumRowsfilterData, "cell 0 5,alignx left");
		
		maxRowsCheckBox = new JCheckBox("Enable");
		maxRowsCheckBox.addActionListener(new MaxRowsToggleListener(this));
		// flowx lets the text field added later to cell 0 6 sit on the same row, to the right of
		// this box.
		optionsPanel.add(maxRowsCheckBox, "flowx,cell 0 6,alignx left");
		
		JLabel lblMinimumTimefilterData = new JLabel("Minimum time (filter data to load)");
		optionsPanel.add(lblMinimumTimefilterData, "cell 0 7,alignx left");
		
		minTimeCheckBox = new JCheckBox("Enable");
		minTimeCheckBox.addActionListener(new MinTimeToggleListener(this));
		optionsPanel.add(minTimeCheckBox, "flowx,cell 0 8,alignx left");
		
		JLabel lblMaximumTimefilterData = new JLabel("Maximum time (filter data to load)");
		optionsPanel.add(lblMaximumTimefilterData, "cell 0 9,alignx left");
		
		maxTimeCheckBox = new JCheckBox("Enable");
		maxTimeCheckBox.addActionListener(new MaxTimeToggleListener(this));
		optionsPanel.add(maxTimeCheckBox, "flowx,cell 0 10,alignx left");
		
		regexLabel = new JLabel("Regexp filter");
		optionsPanel.add(regexLabel, "cell 0 11,alignx left");
		
		regexCheckBox = new JCheckBox("Enable");
		regexCheckBox.addActionListener(new RegexToggleListener(this));
		optionsPanel.add(regexCheckBox, "flowx,cell 0 12");
		
		gapLabel = new JLabel("Minimum time between consecutive events of the same type");
		optionsPanel.add(gapLabel, "cell 0 13,alignx left");
		
		minEventGapCheckBox = new JCheckBox("Enable");
		minEventGapCheckBox.addActionListener(new MinEventGapToggleListener(this));
		optionsPanel.add(minEventGapCheckBox, "flowx,cell 0 14,alignx left");
		
		offsetLabel = new JLabel("Time offset");
		offsetLabel.setHorizontalAlignment(SwingConstants.LEFT);
		optionsPanel.add(offsetLabel, "cell 0 15,alignx left");
		
		timeOffsetCheckBox = new JCheckBox("Enable");
		timeOffsetCheckBox.addActionListener(new TimeOffsetToggleListener(this));
		optionsPanel.add(timeOffsetCheckBox, "flowx,cell 0 16,alignx left");
		// OK and Cancel share cell 0 17, side by side.
		optionsPanel.add(okButton, "flowx,cell 0 17");
		okButton.setActionCommand("OK");
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new DisposeListener(this));
		optionsPanel.add(cancelButton, "cell 0 17");
		cancelButton.setActionCommand("Cancel");
		
		maxRowsField = new JTextField();
		// This is only the starting state; the code at the end of the constructor sets enablement
		// from the LoadSpec.
		maxRowsField.setEnabled(false);
		optionsPanel.add(maxRowsField, "cell 0 6,growx");
		maxRowsField.setColumns(10);
		
		minTimeField = new JTextField();
		minTimeField.setEnabled(false);
		optionsPanel.add(minTimeField, "cell 0 8,growx");
		minTimeField.setColumns(10);
		
		maxTimeField = new JTextField();
		maxTimeField.setEnabled(false);
		optionsPanel.add(maxTimeField, "cell 0 10,growx");
		maxTimeField.setColumns(10);
		
		regexField = new JTextField();
		regexField.setEnabled(false);
		optionsPanel.add(regexField, "cell 0 12,growx");
		regexField.setColumns(10);
		
		// Unlike the fields above, this one is not disabled here; the enablement set from minDelta
		// at the end of the constructor decides its initial state.
		minEventGapField = new JTextField();
		optionsPanel.add(minEventGapField, "cell 0 14,growx");
		minEventGapField.setColumns(10);
		
		timeOffsetField = new JTextField();
		optionsPanel.add(timeOffsetField, "cell 0 16,growx");
		timeOffsetField.setColumns(10);

		// Each optional value drives three things: the field text, the checkbox and whether the
		// field is editable. For example, maxRows 500 gives the text "500", a ticked box and an
		// enabled field, while null leaves the field empty, unticked and disabled.
		if(options.maxRows!=null) maxRowsField.setText(options.maxRows.toString());
		maxRowsCheckBox.setSelected(options.maxRows!=null);
		maxRowsField.setEnabled(options.maxRows!=null);

		if(options.minTime!=null) minTimeField.setText(options.minTime.toString());
		minTimeCheckBox.setSelected(options.minTime!=null);
		minTimeField.setEnabled(options.minTime!=null);

		if(options.maxTime!=null) maxTimeField.setText(options.maxTime.toString());
		maxTimeCheckBox.setSelected(options.maxTime!=null);
		maxTimeField.setEnabled(options.maxTime!=null);

		if(options.regex!=null) regexField.setText(options.regex);
		regexCheckBox.setSelected(options.regex!=null);
		regexField.setEnabled(options.regex!=null);

		if(options.minDelta!=null) minEventGapField.setText(options.minDelta.toString());
		minEventGapCheckBox.setSelected(options.minDelta!=null);
		minEventGapField.setEnabled(options.minDelta!=null);

		// The load flag has no text field, so only its checkbox is set.
		loadFileCheckBox.setSelected(options.enabled);

		if(options.timeOffset!=null) timeOffsetField.setText(options.timeOffset.toString());
		timeOffsetCheckBox.setSelected(options.timeOffset!=null);
		timeOffsetField.setEnabled(options.timeOffset!=null);
	}

}
