package Interface.Windows;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import config.Block;
import config.DataPoint;
import config.DatasetLoader;
import eventviewer.FilterNode;
import eventviewer.Layout;
import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
/** Contains the values table
*/
public class ValueWindow extends JFrame {

	private JPanel contentPanel;
	private JTable table;
	
	private Layout dataset;
	private double startTime;
	private double endTime;
	private DatasetLoader seriesSource;

	/** Open the ValueWindow
	*/
	public static void main(String[] args) {		
		EventQueue.invokeLater(new OpenValueWindowTask());
	}
	
	/**
	 * Adds one row per matched name that has at least one point inside [startTime, endTime].
	 */
	public final void fillTable(Layout dataset, double startTime, double endTime, DatasetLoader seriesSource) {
		this.dataset=dataset;
		this.startTime=startTime;
		this.endTime=endTime;
		this.seriesSource=seriesSource;	
		DefaultTableModel model=(DefaultTableModel)(this.table.getModel());
		// Clears rows from a previous call.
		model.setRowCount(0);
		
		LinkedList<ValueData> stats = new LinkedList<ValueData>();
		
		/* For each predicate */
		for(FilterNode predicateNode : this.dataset.predicates)
			/* For each value */
			for(String predicateName : predicateNode.matchedNames) {
				// This local Block shadows the JTable field of the same name. Within the loop,
				// table means the series.
				Block table = this.seriesSource.getSeries(predicateName);
				
				/* Set temporal bounds */
				int start=table.startIndex(this.startTime);
				int end=table.endIndex(this.endTime);
				
				// end < start means no point falls in the range, and the name gets no row.
				if(end>=start) {
					/* Compute statistics */
					ValueData stat = new ValueData(this);
					stat.name = predicateName;
					// minValue and maxValue hold the first and last times in range, shown under
					// Min time and Max time. scale is the min value, weight the max, offset the
					// mean and threshold the standard deviation.
					stat.minValue = table.points.get(start).time;
					stat.maxValue = table.points.get(end).time;
					for(int i=start;i<=end;i++) {
						DataPoint point=table.points.get(i);
						stat.offset+=point.value;
						// index==0 seeds min and max with the first point.
						if((point.value>stat.weight)||(stat.index==0))
							stat.weight=point.value;
						if((point.value<stat.scale)||(stat.index==0))
							stat.scale=point.value;
						stat.index++;
					}
					
					if(stat.index>0) {
						stat.offset/=(double)stat.index;
						for(int i=start;i<=end;i++) {
							DataPoint point=table.points.get(i);
							stat.threshold += (point.value-stat.offset)*(point.value - stat.offset);	
						}
						// Population deviation, dividing by n. For example, values 1 and 3 give
						// mean 2 and sd sqrt((1+1)/2) = 1.
						stat.threshold=Math.sqrt(stat.threshold/stat.index);
							
						stats.add(stat);					
					}
				}
			}
		
		for(ValueData stat : stats)
			model.addRow(new Object[] {stat.name, stat.index, stat.scale, stat.weight, 
					stat.minValue, stat.maxValue, 
					stat.offset, stat.threshold});
		
	}
	

	/** Create the frame.
	*/
	public ValueWindow() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(ValueWindow.class.getResource("/Resources/pickaxe.png")));

		setTitle("Values");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.setBounds(100, 100, 941, 523);
		
		this.contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", "[424px,grow]", "[118.00px,grow]"));
		
		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, "cell 0 0,grow");
		
		this.table = new JTable();
		this.table.setFillsViewportHeight(true);
		scrollPane.setViewportView(table);
		table.setAutoCreateRowSorter(true);
		table.setModel(new TypedTableModel(
				this,
				new Object[][] {},
				new String[] {"Symbol", "# Record", "Min value", "Max value", 
						"Min time", "Max time", "Mean value", "Sd value" }));
	}
}
