/*
 * Frame with a sortable table of per-series statistics. fillTable stores its arguments, clears the
 * model and, for each name matched by each predicate, takes the series points from
 * startIndex(startTime) to endIndex(endTime) inclusive. From those points it computes the count,
 * min and max value, first and last time, mean and population standard deviation. It adds one row
 * per series only after all of them are done. The constructor builds the table with a
 * TypedTableModel holding the eight column headers.
 */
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
		// Builds the window on the event dispatch thread through OpenValueWindowTask.
		EventQueue.invokeLater(new OpenValueWindowTask());
	}
	
	public final void fillTable(Layout dataset, double startTime, double endTime, DatasetLoader seriesSource) {
		this.dataset=dataset;
		this.startTime=startTime;
		this.endTime=endTime;
		this.seriesSource=seriesSource;	
		DefaultTableModel model=(DefaultTableModel)(this.table.getModel());
		// Clearing first means each call replaces the rows instead of adding to them; the cast
		// requires the TypedTableModel set in the constructor to be a DefaultTableModel.
		model.setRowCount(0);
		
		LinkedList<ValueData> stats = new LinkedList<ValueData>();
		
		/* For each predicate */
		for(FilterNode predicateNode : this.dataset.predicates)
			/* For each value */
			for(String predicateName : predicateNode.matchedNames) {
				// A name matched by two predicates is fetched and listed twice.
				Block series = this.seriesSource.getSeries(predicateName);
				
				/* Set temporal bounds */
				int start=series.startIndex(this.startTime);
				int end=series.endIndex(this.endTime);
				
				// end below start means no points fall in the window, so that series gets no row.
				if(end>=start) {
					/* Compute statistics */
					ValueData stat = new ValueData(this);
					stat.name = predicateName;
					// The times come from the first and last indices in range, not from a search
					// for the smallest or largest time.
					stat.minTime = series.points.get(start).time;
					stat.maxTime = series.points.get(end).time;
					for(int i=start;i<=end;i++) {
						DataPoint point=series.points.get(i);
						stat.mean+=point.value;
						// count==0 seeds min and max with the first point.
						if((point.value>stat.maxValue)||(stat.count==0))
							stat.maxValue=point.value;
						if((point.value<stat.minValue)||(stat.count==0))
							stat.minValue=point.value;
						stat.count++;
					}
					
					if(stat.count>0) {
						// mean held the running sum until now: values 1 and 3 give 4, then 4/2 =
						// 2.
						stat.mean/=stat.count;
						for(int i=start;i<=end;i++) {
							DataPoint point=series.points.get(i);
							stat.sd += (point.value-stat.mean)*(point.value - stat.mean);	
						}
						// Divides by count rather than count-1, giving the population deviation:
						// values 1 and 3 around mean 2 give sqrt((1+1)/2) = 1.
						stat.sd=Math.sqrt(stat.sd/stat.count);
							
						stats.add(stat);					
					}
				}
			}
		
		// Cell order must match the eight headers given in the constructor.
		for(ValueData stat : stats)
			model.addRow(new Object[] {stat.name, stat.count, stat.minValue, stat.maxValue, 
					stat.minTime, stat.maxTime, 
					stat.mean, stat.sd});
		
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
		// The row sorter lets the user sort any column by clicking its header, without changing
		// model order.
		table.setAutoCreateRowSorter(true);
		table.setModel(new TypedTableModel(
				this,
				new Object[][] {},
				new String[] {"Symbol", "# Record", "Min value", "Max value", 
						"Min time", "Max time", "Mean value", "Sd value" }));
	}
}
