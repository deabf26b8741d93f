/*
 * Edits one Layout's display settings in a document-modal dialog: the constructor builds a
 * single-column form and fills each control from the layout. The controls are package-visible
 * fields so the small listener classes can read and update them: the automatic checkboxes enable
 * or disable their value fields, the transparency slider and text field keep each other in step,
 * and the pick button opens a color chooser. Ok copies the controls back into the same layout and
 * sets confirmed; Cancel and closing dispose without doing so.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Toolkit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import eventviewer.DrawType;
import eventviewer.Layout;
import eventviewer.LineStyle;
import net.miginfocom.swing.MigLayout;

public final class LayoutPropertiesDialog extends JDialog {
	/**
	 * Empty text means no maximum gap, stored as a null noValuesMaxInterval; otherwise it must
	 * parse as a double.
	 */
	JTextField maxGapField;
	JComboBox drawTypeBox;
	JComboBox lineStyleBox;
	/**
	 * Holds either the string "auto", meaning no fixed color, or a Color; Ok and the pick button
	 * tell them apart by equality or type.
	 */
	JComboBox colorBox;
	/**
	 * Position is transparency times 100, so 0.5 shows as 50; the range is the JSlider default of
	 * 0 to 100.
	 */
	JSlider transparencySlider;
	/**
	 * Text form of the transparency as a fraction, for example 0.5.
	 */
	JTextField transparencyField;
	JTextField titleField;
	JTextField sizeField;
	JTextField minValueField;
	JTextField maxValueField;
	JCheckBox drawOriginBox;
	JCheckBox superposedBox;
	JCheckBox minAutoBox;
	JCheckBox maxAutoBox;
	/**
	 * Set to true only by the Ok listener after every field parses; Cancel and the close box leave
	 * it false.
	 */
	public boolean confirmed = false;
	private JButton pickButton;
	

	/**
	 * Create the dialog.
	 */
	public LayoutPropertiesDialog(final Layout source) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The leading slash makes this a classpath-root resource, even though it is looked up
		// through PlotPropertiesDialog's class.
		setIconImage(Toolkit.getDefaultToolkit().getImage(PlotPropertiesDialog.class.getResource("/Resources/pickaxe.png")));
		// Document-modal: blocks input to the other windows of the same document while open.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setTitle("Layout properties");
		setBounds(100, 100, 415, 593);
		// One column whose cells run from row 0 to row 22; labels and controls alternate row by
		// row.
		getContentPane().setLayout(new MigLayout("", "[434px,grow]", "[][][][][][][][][][][][][][][][][][][][][][][]"));
		
		JLabel lblAnnotationTitle = new JLabel("Title (optionnal)");
		getContentPane().add(lblAnnotationTitle, "cell 0 0");
		
		titleField = new JTextField();
		getContentPane().add(titleField, "cell 0 1,growx,aligny top");
		titleField.setColumns(10);
		
		JLabel lblSize = new JLabel("Size");
		getContentPane().add(lblSize, "cell 0 2");
		
		sizeField = new JTextField();
		sizeField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(sizeField, "cell 0 3,growx");
		sizeField.setColumns(10);
		
		JLabel lblDraworigin = new JLabel("Draw origin");
		getContentPane().add(lblDraworigin, "cell 0 4");
		
		drawOriginBox = new JCheckBox("");
		getContentPane().add(drawOriginBox, "cell 0 5,alignx left");
		
		JLabel lblSuperposed = new JLabel("Superposed");
		getContentPane().add(lblSuperposed, "cell 0 6");
		
		superposedBox = new JCheckBox("");
		getContentPane().add(superposedBox, "cell 0 7");
		
		JLabel lblMinPlotValue = new JLabel("Min plot value");
		getContentPane().add(lblMinPlotValue, "cell 0 8");
		
		minAutoBox = new JCheckBox("automatic");
		minAutoBox.addChangeListener(new MinAutoCheckListener(this));
		// flowx lets minValueField, added later to cell 0 9, sit on the same row after this
		// checkbox.
		getContentPane().add(minAutoBox, "flowx,cell 0 9,aligny baseline");
		
		JLabel lblMaxPlotValue = new JLabel("Max plot value");
		getContentPane().add(lblMaxPlotValue, "cell 0 10");
		
		maxAutoBox = new JCheckBox("automatic");
		maxAutoBox.addChangeListener(new MaxAutoCheckListener(this));
		getContentPane().add(maxAutoBox, "flowx,cell 0 11");
		
		JLabel lblDrawtype = new JLabel("Draw type");
		getContentPane().add(lblDrawtype, "cell 0 12");
		
		drawTypeBox = new JComboBox();
		drawTypeBox.setModel(new DefaultComboBoxModel(DrawType.values()));
		getContentPane().add(drawTypeBox, "cell 0 13,growx");
		
		JLabel lblLinestyle = new JLabel("Line style");
		getContentPane().add(lblLinestyle, "cell 0 14");
		
		lineStyleBox = new JComboBox();
		lineStyleBox.setModel(new DefaultComboBoxModel(LineStyle.values()));
		getContentPane().add(lineStyleBox, "cell 0 15,growx");
		
		JLabel lblColor = new JLabel("Color");
		getContentPane().add(lblColor, "cell 0 16");
		
		colorBox = new JComboBox();
		colorBox.setEditable(true);
		// "auto" is prepended to the plot colors so that a null color has an entry to select.
		colorBox.setModel(new DefaultComboBoxModel(PlotPropertiesDialog.prependItem(PlotPropertiesDialog.plotColors(),"auto")));
		
		getContentPane().add(colorBox, "flowx,cell 0 17,growx");
		
		JLabel lblTransparency = new JLabel("Transparency");
		getContentPane().add(lblTransparency, "cell 0 18");
		
		transparencyField = new JTextField();
		// Only Enter in the field, which fires an action event, pushes the typed value to the
		// slider; ordinary typing does not.
		transparencyField.addActionListener(new TransparencyFieldListener(this));
		transparencyField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(transparencyField, "flowx,cell 0 19");
		transparencyField.setColumns(10);
		
		transparencySlider = new JSlider();
		// Every slider change, including the setValue calls below, rewrites the text field as
		// value divided by 100.
		transparencySlider.addChangeListener(new TransparencySliderListener(this));
		transparencySlider.setPaintLabels(true);
		getContentPane().add(transparencySlider, "cell 0 19,growx");

		JLabel lblMaxc = new JLabel("Maximum contigious distance");
		getContentPane().add(lblMaxc, "cell 0 20");

		maxGapField = new JTextField();
		maxGapField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(maxGapField, "cell 0 21,growx");
		maxGapField.setColumns(10);
	
		JButton okButton = new JButton("Ok");
		// The listener gets the source layout itself, so a successful Ok edits that same object.
		okButton.addActionListener(new OkButtonListener(this,source));
		getContentPane().add(okButton, "flowx,cell 0 22,alignx right");

		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CancelButtonListener(this));
		getContentPane().add(cancelButton, "cell 0 22,alignx right");
		
		// Added after the buttons yet placed on row 9, after the min automatic checkbox, through
		// that cell's flowx.
		minValueField = new JTextField();
		getContentPane().add(minValueField, "cell 0 9,growx");
		minValueField.setColumns(10);
		
		maxValueField = new JTextField();
		getContentPane().add(maxValueField, "cell 0 11,growx,aligny center");
		maxValueField.setColumns(10);
		
		pickButton = new JButton("pick");
		pickButton.addActionListener(new PickColorListener(this));
		// Shares cell 0 17 with the color box, which was added with flowx.
		getContentPane().add(pickButton, "cell 0 17");

		//-------------------------------------------------
		// Set the values
		//-------------------------------------------------
		
		titleField.setText(source.title);
		// Float.toString gives text the Ok listener's Float.parseFloat reads back; size 12 shows
		// as 12.0.
		sizeField.setText(Float.toString(source.size));
		drawOriginBox.setSelected(source.drawOrigin);
		superposedBox.setSelected(source.superposed);
		
		minAutoBox.setSelected(source.autoYMin);
		minValueField.setText(Float.toString(source.yMin));
		// setSelected notifies the change listener only when the state changes, so the enabled
		// state is set here explicitly for both cases.
		minValueField.setEnabled(!source.autoYMin);
		
		maxAutoBox.setSelected(source.autoYMax);
		maxValueField.setText(Float.toString(source.yMax));
		maxValueField.setEnabled(!source.autoYMax);
		
		
		
		// A null draw type is shown as "inherited"; the Ok listener maps that string back to null.
		if(source.style.drawType == null)
			drawTypeBox.setSelectedItem("inherited");
		else
			drawTypeBox.setSelectedItem(source.style.drawType);
		
		if(source.style.lineStyle == null)
			lineStyleBox.setSelectedItem("inherited");
		else
			lineStyleBox.setSelectedItem(source.style.lineStyle);
		
		// A null color selects "auto", the entry prepended to the color list.
		if(source.style.color == null)
			colorBox.setSelectedItem("auto");
		else
			colorBox.setSelectedItem(source.style.color);
		
		// A null alpha is shown as 0 on both controls; Ok always parses the field, so it stores 0
		// unless the user changes it.
		if(source.style.alpha == null)
		{
			transparencySlider.setValue(0);
			// Set after the slider, whose change listener has just written its own text, so the
			// field reads 0.
			transparencyField.setText("0");
		}
		else
		{
			transparencySlider.setValue((int)(100.0f*(source.style.alpha)));
			// Written after setValue so the exact alpha replaces the listener's whole-percent
			// text; alpha 0.125 puts the slider at 12 and the listener writes 0.12, then this
			// writes 0.125.
			transparencyField.setText(Float.toString(source.style.alpha));
		}
		
		// An empty field stands for no maximum gap; Ok turns empty text back into null.
		if(source.style.noValuesMaxInterval == null)
		{
			maxGapField.setText("");
		}
		else
		{
			maxGapField.setText(Double.toString(source.style.noValuesMaxInterval));
		}
		
	}

}
