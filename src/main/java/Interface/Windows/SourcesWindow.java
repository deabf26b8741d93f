/*
 * Shows a sortable table that counts how many data points of the matched series fall inside a time
 * window, one row per source line. setSources stores a Layout, the window bounds and a
 * DatasetLoader, then calls rebuildTable. rebuildTable walks each FilterNode's matchedNames, looks
 * up each series, and counts its points between the start and end indices for the window. Counts
 * are grouped in a TreeMap keyed by the point's line. Scores held in userScores carry over between
 * rebuilds. rebuildTable needs setSources to have run first, because sourceSet and symbolMap start
 * null.
 */
package Interface.Windows;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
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

public class SourcesWindow extends JFrame {

	private JPanel contentPane;
	private Layout sourceSet;
	private double minTime, maxTime;
	private DatasetLoader symbolMap;

	JTable sourceTable;	
	/**
	 * Raw map from a source line to a Double user score. rebuildTable looks scores up by a point's
	 * line, and a line with no entry shows -1.0.
	 */
	TreeMap userScores;

	public static void main(String[] args) {
		EventQueue.invokeLater(new SourcesWindowLauncher());
	}
	
	public SourcesWindow() {
		userScores = new TreeMap<>();
		setIconImage(Toolkit.getDefaultToolkit().getImage(SourcesWindow.class.getResource("/Resources/pickaxe.png")));
		setTitle("Sources");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 625, 504);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", "[599px,grow]", "[410px,grow][23px]"));
		
		JScrollPane scrollPane = new JScrollPane();
		contentPane.add(scrollPane, "cell 0 0,grow");
		
		sourceTable = new JTable();
		sourceTable.setFillsViewportHeight(true);
		sourceTable.setAutoCreateRowSorter(true);
		// The model starts with no rows and three columns in the order Source, # Instances, User
		// score. The rows that rebuildTable adds follow the same order.
		sourceTable.setModel(new SourcesTableModel(this,
					new Object[][] {
			},
					new String[] {
				"Source", "# Instances", "User score"
			}
		));
		scrollPane.setViewportView(sourceTable);
		
		JButton setScoreButton = new JButton("Set user score");
		setScoreButton.addActionListener(new CustomScoreAction(this));
		contentPane.add(setScoreButton, "flowx,cell 0 1,growx,aligny top");
		
		JButton btnCopySortedList = new JButton("Copy sorted list of sources to clip board");
		btnCopySortedList.addActionListener(new ClipboardMessageListener(this));
		contentPane.add(btnCopySortedList, "cell 0 1,growx,aligny top");		
	}
	
	public final void setSources(Layout sourceSet, double minTime, double maxTime, DatasetLoader symbolMap) {
		this.sourceSet = sourceSet;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.symbolMap = symbolMap;		
		rebuildTable();
	}
	
	public final void rebuildTable() {
		
		// SourcesTableModel has to be a DefaultTableModel, or this cast throws ClassCastException.
		DefaultTableModel model = (DefaultTableModel) sourceTable.getModel();
		
		// Clears the old rows so that a rebuild replaces the table rather than appending to it.
		model.setRowCount(0);
		
		int i, startPos, endPos;
		Block s;
		String source;
		DataPoint dp;
		FilterNode p;
		TreeMap map = new TreeMap<>();
		SourceScore score;
		Double lastScore;
		
		// Count the points of every matched series inside [minTime, maxTime], grouped by source line
		for (Iterator it = sourceSet.predicates.iterator(); it.hasNext();) {
			p = (FilterNode) it.next();
			for (Iterator mit = p.matchedNames.iterator(); mit.hasNext();) {
				source = (String) mit.next();
				s = symbolMap.getSeries(source);
				startPos = s.startIndex(minTime);
				endPos = s.endIndex(maxTime);
				// Both ends are inclusive. If startIndex gives 3 and endIndex gives 5, the points
				// at 3, 4 and 5 are counted. If endPos is below startPos, nothing is counted for
				// this series.
				for (i=startPos; i<=endPos; i++) {
					dp = (DataPoint) s.points.get(i);
					// The first point seen for a line creates its SourceScore with count 0 and the
					// stored user score, and the increment below then counts that point. Points
					// from different series that share a line add to one row.
					if ((score = (SourceScore) map.get(dp.line))==null) {
						lastScore = (Double) userScores.get(dp.line);
						score = new SourceScore(this, dp.line, 0, (lastScore==null ? -1.0 : lastScore.doubleValue()));
						map.put(dp.line, score);
					}					
					score.count++;					
				}	
			}
		}
		// Rows are added in the TreeMap's key order. The row sorter can reorder them for display
		// afterwards.
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			model.addRow(new Object[] {((SourceScore) pairs.getValue()).source
					, ((SourceScore) pairs.getValue()).count
					, ((SourceScore) pairs.getValue()).score});
		}
	}
	
}
