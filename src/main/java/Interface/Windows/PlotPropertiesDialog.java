/*
 * Dialog that edits a FilterNode's pattern, label and style. The constructor lays the controls out
 * in a one-column MigLayout grid and attaches listener classes, each given this dialog: OK,
 * cancel, colour pick, regexp quoting and transparency syncing. It then fills every control from
 * the filter, showing each null style value as a placeholder: "inherited", "auto", -1 or an empty
 * field. Listeners read the package-private fields directly.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;
import eventviewer.DrawType;
import eventviewer.FilterNode;
import eventviewer.LineStyle;

/**
 * Dialog for changing plot properties like filter type and plotting style.
 * 
 *
 */
public class PlotPropertiesDialog extends JDialog {
	/**
	 * Package-private so the listener classes handed this dialog can read and write these
	 * controls.
	 */
	JTextField filterField;
	JTextField maxDistanceField;
	JComboBox drawTypeBox;
	JComboBox lineStyleBox;
	JComboBox colorBox;
	JSlider transparencySlider;
	JTextField transparencyField;
	public boolean confirmed = false;
	JTextField forceLabelField;

	/**
	 * Returns a new array one longer with item first and the others shifted by one. For example,
	 * [A, B] with "inherited" gives ["inherited", A, B], and an empty array gives just the item.
	 */
	public static Object[] prependItem(Object[] array, String item) {
		Object[] newArray = new Object[array.length+1];
		newArray[0] = item;
		for (int i = 0; i < array.length; i++)
			newArray[i+1] = array[i];
		return newArray;
	}
	
	/**
	 * Eight fixed colours in this order. toArray with a one-element array still returns an exactly
	 * sized array of eight, because a larger array is allocated when the one given is too small.
	 */
	public static Color[] plotColors() {
		ArrayList<Color> ret = new ArrayList<Color>();
		ret.add(Color.blue);
		ret.add(Color.green);
		ret.add(Color.red);
		ret.add(Color.cyan);
		ret.add(Color.magenta);
		ret.add(Color.orange);
		ret.add(Color.pink);
		ret.add(Color.yellow);
		return ret.toArray(new Color[1]);
	}

	/**
	 * Create the dialog.
	 */
	public PlotPropertiesDialog(final FilterNode filter) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(PlotPropertiesDialog.class.getResource("/Resources/pickaxe.png")));
		setModalityType(ModalityType.DOCUMENT_MODAL);
		setTitle("Plot properties");
		setBounds(100, 100, 482, 374);
		// One column and fifteen rows, numbered 0 to 14, which the "cell 0 n" constraints below
		// fill. Controls sharing a cell with flowx sit side by side, such as the filter field and
		// the Escape button in row 1.
		getContentPane().setLayout(new MigLayout("", "[434px,grow]", "[][][][][][][][][][][][][][][]"));
		
		JLabel label = new JLabel("Filter");
		getContentPane().add(label, "cell 0 0");
		{
			filterField = new JTextField();
			getContentPane().add(filterField, "flowx,cell 0 1,growx");
			filterField.setColumns(10);
		}
		{
			JLabel label2 = new JLabel("Force label (leave empty to disable)");
			getContentPane().add(label2, "cell 0 2");
			forceLabelField = new JTextField();
			getContentPane().add(forceLabelField, "cell 0 3,growx");
			forceLabelField.setColumns(10);
		}
		JLabel drawTypeLabel = new JLabel("Draw type");
		getContentPane().add(drawTypeLabel, "cell 0 4");
		
		drawTypeBox = new JComboBox();
		// Index 0 is the string "inherited", which is shown for a null drawType when the filter is
		// loaded below. The DrawType constants follow it.
		drawTypeBox.setModel(new DefaultComboBoxModel(PlotPropertiesDialog.prependItem(DrawType.values(), "inherited")));
		getContentPane().add(drawTypeBox, "cell 0 5,growx");
		
		JLabel lineTypelabel = new JLabel("Line style");
		getContentPane().add(lineTypelabel, "cell 0 6");
		
		lineStyleBox = new JComboBox();
		lineStyleBox.setModel(new DefaultComboBoxModel(PlotPropertiesDialog.prependItem(LineStyle.values(), "inherited")));
		getContentPane().add(lineStyleBox, "cell 0 7,growx");
		
		JLabel colorLabel = new JLabel("Color");
		getContentPane().add(colorLabel, "cell 0 8");
		
		colorBox = new JComboBox();
		// Editable because setSelectedItem on a non-editable combo ignores values not in the
		// model. Here a filter colour outside the eight defaults can still be shown.
		colorBox.setEditable(true);
		colorBox.setModel(new DefaultComboBoxModel(PlotPropertiesDialog.prependItem(plotColors(), "auto")));
		getContentPane().add(colorBox, "flowx,cell 0 9,growx");
				
		JLabel transparencyLabel = new JLabel("Transparency");
		getContentPane().add(transparencyLabel, "cell 0 10");
		
		transparencyField = new JTextField();
		transparencyField.addActionListener(new PlotTransparencyFieldListener(this));
		transparencyField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(transparencyField, "flowx,cell 0 11");
		transparencyField.setColumns(10);
		
		transparencySlider = new JSlider();
		// Lowering the minimum below the default 0 to 100 range makes -1 reachable, and the
		// loading code uses -1 for a null alpha.
		transparencySlider.setMinimum(-1);
		transparencySlider.addChangeListener(new PlotTransparencySliderListener(this));
		transparencySlider.setPaintLabels(true);
		getContentPane().add(transparencySlider, "cell 0 11,growx");
		
		JLabel maxDistanceLabel = new JLabel("Maximum contigious distance");
		getContentPane().add(maxDistanceLabel, "cell 0 12");
		
		maxDistanceField = new JTextField();
		maxDistanceField.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(maxDistanceField, "cell 0 13,growx");
		maxDistanceField.setColumns(10);
		{
			// Ok is added to row 14 before Cancel, so the flow places it to the left of Cancel.
			JButton applyOptionsButton = new JButton("Ok");
			applyOptionsButton.addActionListener(new PlotApplyOptionsListener(this, filter));
			
			JButton button = new JButton("pick");
			button.addActionListener(new PlotPickColorListener(this));
			getContentPane().add(button, "cell 0 9");
			
			JButton btnEscape = new JButton("Escape regexp");
			btnEscape.addActionListener(new QuoteTextListener(this));
			getContentPane().add(btnEscape, "cell 0 1");
			getContentPane().add(applyOptionsButton, "flowx,cell 0 14,alignx right");
		}
		{
			JButton cancelButton = new JButton("Cancel");
			cancelButton.addActionListener(new CancelDialogListener(this));
			getContentPane().add(cancelButton, "cell 0 14,alignx right");
		}
		
		// The controls are filled only after the listeners are attached, so setting the slider
		// fires its listener and rewrites the text field. Each following setText then puts back
		// the exact value.
		filterField.setText(filter.pattern);
		forceLabelField.setText(filter.label);
		if (filter.style.drawType == null)
			drawTypeBox.setSelectedItem("inherited");
		else
			drawTypeBox.setSelectedItem(filter.style.drawType);
		
		if (filter.style.lineStyle == null)
			lineStyleBox.setSelectedItem("inherited");
		else
			lineStyleBox.setSelectedItem(filter.style.lineStyle);
		
		if (filter.style.color == null)
			colorBox.setSelectedItem("auto");
		else
			colorBox.setSelectedItem(filter.style.color);
		
		if (filter.style.alpha == null) {
			// The slider listener first writes -0.01 here, and the next line replaces it with -1.
			transparencySlider.setValue(-1);
			transparencyField.setText("-1");
		} else {
			// The cast truncates, so alpha 0.375 gives slider 37, while the field keeps 0.375 from
			// the next line.
			transparencySlider.setValue((int)(100*filter.style.alpha));
			transparencyField.setText(Float.toString(filter.style.alpha));
		}
		
		// An empty field stands for a null noValuesMaxInterval.
		if (filter.style.noValuesMaxInterval == null)
			maxDistanceField.setText("");
		else 
			maxDistanceField.setText(Double.toString(filter.style.noValuesMaxInterval));
		
	}

}
