/*
 * Lists every series of a DatasetLoader with statistics per series in a sortable table, and can
 * turn the selected rows into a new Layout in a MainWindow workspace. setSymbolMap and
 * setSymbolMapFiltered replace the loader, refill the table through filter, and put the total
 * series count in the title. filter compiles its text as a regular expression and keeps only keys
 * it matches in full, while empty text keeps them all. addLayout reads the symbol in each selected
 * row, quotes it as a literal FilterNode pattern, and adds the layout to the workspace's view
 * document before asking the workspace to reload. setWorkspace must be called before addLayout,
 * because workspace starts null.
 */
package Interface.Windows;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import config.Block;
import config.DatasetLoader;
import config.SampleStatistics;
import eventviewer.FilterNode;
import eventviewer.Layout;
import net.miginfocom.swing.MigLayout;

public class SymbolTable extends JFrame {

	private JPanel contentPane;
	JTable table;
	JTextField filterField;
	
	private JScrollPane scrollPane;
	
	/**
	 * Replaced by setSymbolMap and setSymbolMapFiltered. filter reads symbolMap.series.
	 */
	DatasetLoader symbolMap = new DatasetLoader();
	private JLabel quickToolLabel;
	private JButton crossPlotButton;
	private JButton histogramButton;
	private JCheckBox computeTimeCorrBox;
	private JButton addLayoutButton;
	private MainWindow workspace;
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new SymbolTableLauncher());
	}

	public final void setWorkspace(MainWindow workspace){
		this.workspace=workspace;
	}
	
	public final void setSymbolMap(DatasetLoader symbolMap) {
		this.symbolMap = symbolMap;		
		filter("");
		// The title counts every series in the loader, not the rows left after filtering. If a
		// filter leaves 3 rows out of 120 series, the title still says 120 symbols.
		setTitle("Symbol table (" + Integer.toString(this.symbolMap.series.size()) + " symbols)");
	}	
	
	public final void setSymbolMapFiltered(DatasetLoader symbolMap, String filter) {
		this.symbolMap = symbolMap;		
		filter(filter);
		setTitle("Symbol table (" + Integer.toString(this.symbolMap.series.size()) + " symbols)");
	}
	
	public final void filter(String filter) {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Pattern.compile throws PatternSyntaxException for an invalid expression. That happens
		// before the rows are cleared below, so the table keeps its previous contents.
		Pattern p = Pattern.compile(filter);
			
		
		model.setRowCount(0);
		for (Iterator<Map.Entry<String, Block>> mit = symbolMap.series.entrySet().iterator(); mit.hasNext();) {
			Map.Entry<String, Block> pairs = mit.next();
			
			if (!filter.isEmpty()) {				
				// matches() needs the whole key to match. The filter "cpu" rejects the key
				// "cpu.load", while "cpu.*" accepts it.
				if (!p.matcher(pairs.getKey()).matches()) continue;
			}
			
			// The statistics are taken once per shown series and supply the mean and sd columns.
			SampleStatistics stats = pairs.getValue().statistics();
			
			// The row values follow the eleven column headers set in the constructor, in the same
			// order. Time correlation is computed only while the checkbox is selected; otherwise
			// the column holds 0.0.
			Object[] row = new Object[] {
						pairs.getKey(),
						Integer.valueOf(pairs.getValue().points.size()),
						Double.valueOf(pairs.getValue().getMin()),
						Double.valueOf(pairs.getValue().getMax()),
						Double.valueOf(pairs.getValue().minTime) ,
						Double.valueOf(pairs.getValue().maxTime) ,
						Double.valueOf(pairs.getValue().density()),
						Double.valueOf(pairs.getValue().averageInterval()),
						Double.valueOf(stats.mean),
						Double.valueOf(stats.sd),
						Double.valueOf(computeTimeCorrBox.isSelected()?pairs.getValue().timeCorrelation():0.0)						
						};
				
			 model.addRow(row);			
		
		}
	}

	/**
	 * Create the frame.
	 */
	public SymbolTable() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(SymbolTable.class.getResource("/Resources/pickaxe.png")));
		setTitle("Symbol table");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 745, 543);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Three rows: the filter field with its button, the tool buttons, and the table, which
		// takes the extra height.
		contentPane.setLayout(new MigLayout("", "[grow]", "[][][grow]"));
		
		filterField = new JTextField();
		filterField.addActionListener(new SymbolSearchListener(this));
		contentPane.add(filterField, "flowx,cell 0 0,growx");
		filterField.setColumns(10);
		
		quickToolLabel = new JLabel("Quick tool on selection : ");
		contentPane.add(quickToolLabel, "flowx,cell 0 1");
		
		scrollPane = new JScrollPane();
		contentPane.add(scrollPane, "flowx,cell 0 2,grow");
		
		table = new JTable();
		table.setFillsViewportHeight(true);
		scrollPane.setViewportView(table);
		// A row sorter is installed, so view row indices can differ from model indices once the
		// user sorts. addLayout converts them for this reason.
		table.setAutoCreateRowSorter(true);
		table.setModel(new SymbolTableModel(this,
				new Object[][] {
			},
				new String[] {
			"Symbol", "# Record", "Min value", "Max value", "Min time", "Max time", "Density", "Avg. interval", "Mean value", "Sd value", "Time Corr."				
		}
	));
		
		JButton btnFilterRegexp = new JButton("Filter regexp");
		btnFilterRegexp.setIcon(new ImageIcon(SymbolTable.class.getResource("/Resources/040.png")));
		btnFilterRegexp.addActionListener(new SymbolFilterListener(this));
		contentPane.add(btnFilterRegexp, "cell 0 0");
		
		crossPlotButton = new JButton("Cross plot");
		crossPlotButton.setIcon(new ImageIcon(SymbolTable.class.getResource("/Resources/direct.png")));
		crossPlotButton.addActionListener(new PlotSelectionListener(this));
		contentPane.add(crossPlotButton, "cell 0 1");
		
		histogramButton = new JButton("Histogram");
		histogramButton.setIcon(new ImageIcon(SymbolTable.class.getResource("/Resources/hist.png")));
		histogramButton.addActionListener(new SymbolSelectListener(this));
		contentPane.add(histogramButton, "cell 0 1");
			
		
		computeTimeCorrBox = new JCheckBox("Compute Time corr.");
		computeTimeCorrBox.addItemListener(new TimeCorrToggleListener(this));
		addLayoutButton = new JButton("Add layout");
		addLayoutButton.addActionListener(new AddLayoutListener(this));
		contentPane.add(addLayoutButton, "cell 0 1");
		// The checkbox is added to cell 0 1 after the Add layout button, so it flows to the right
		// of the tool buttons.
		contentPane.add(computeTimeCorrBox, "cell 0 1");
	}

	protected final void addLayout() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// The new layout is built against the workspace's view document, so workspace must already
		// be set.
		Layout nl = new Layout(workspace.viewDocument);
		
		int[] selectedrows=table.getSelectedRows();
	
		// Each selected row gives one FilterNode. With an empty selection, the layout is still
		// added but has no predicates.
		for (int i : selectedrows) {

			// getSelectedRows returns view indices, so each is converted to a model index before
			// reading the symbol. Without the conversion, a sorted table would give the wrong
			// symbol.
			String symbol=(String)model.getValueAt(table.convertRowIndexToModel(i), 0);
			FilterNode f=new FilterNode(nl);
				
			// Quoting makes the symbol match literally, so characters such as dots in a name are
			// not read as regex operators.
			f.pattern = Pattern.quote(symbol);
			nl.predicates.add(f);
			
		}
		// The layout is appended before the reload, tree refresh and filter calls, so those calls
		// run with the new layout in place. The last call reapplies the workspace's current filter
		// text.
		workspace.viewDocument.layouts.add(nl);
		
		workspace.reloadDataset();
		workspace.refreshTree();
		workspace.setFilter(workspace.filterField.getText());
		
	}
}
