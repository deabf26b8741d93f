/*
 * Shows a list of data series beside a chart of their histograms. setStore fills the list with one
 * ListItem per series name; the Add and Delete buttons and select flip each item's selected flag
 * and repaint both views. HistogramPanel then calls drawSelectedHistograms, which lays the marked
 * series out in a grid and draws a titled histogram with axis ticks for each. The panel creates
 * the shared buffer and its graphics, which the drawing code also reads font metrics from.
 */
package Interface.Windows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import config.Block;
import config.DataPoint;
import config.DatasetLoader;
import config.SampleStatistics;
import display.ColorPalette;

import net.miginfocom.swing.MigLayout;

public final class HistogramWindow extends JFrame {
	private JPanel contentPanel;
	/**
	 * The constructor never reads this default; the list stays empty until setStore.
	 */
	private DatasetLoader store = new DatasetLoader();
	JList list;
	JPanel chartPanel;
	/**
	 * Created and resized by HistogramPanel on paint; drawSelectedHistograms reads font metrics
	 * from bufferGraphics, so it must not run before the first paint.
	 */
	BufferedImage buffer = null;
	Graphics2D bufferGraphics = null;
	/**
	 * Always uses a dot and two decimals, whatever the locale: 3.14159 prints as 3.14.
	 */
	private DecimalFormat valueFormat;

	/**
	 * Rebuilds the list with one unselected item per series key, in the map's iteration order;
	 * earlier selections are dropped and the chart is not repainted here.
	 */
	public final void setStore(DatasetLoader store) {
		this.store = store;
		DefaultListModel listModel = (DefaultListModel) this.list.getModel();
		listModel.removeAllElements();
		Iterator nameIterator = this.store.series.keySet().iterator();

		while (nameIterator.hasNext()) {
			String seriesName = (String) nameIterator.next();
			listModel.addElement(new ListItem(this, seriesName));
		}

	}

	public HistogramWindow() {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(' ');
		this.valueFormat = new DecimalFormat("0.00", symbols);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(CrossPlotFrame.class.getResource("/Resources/pickaxe.png")));
		// Closing only this window does not end the program.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Histogram");
		this.setBounds(100, 100, 592, 426);
		this.contentPanel = new JPanel();
		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.contentPanel.setLayout(new BorderLayout(0, 0));
		this.setContentPane(this.contentPanel);
		JSplitPane splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		this.contentPanel.add(splitPane, BorderLayout.CENTER);
		this.chartPanel = new HistogramPanel(this);
		this.chartPanel.setBackground(Color.BLACK);
		splitPane.setRightComponent(this.chartPanel);
		JPanel listPanel = new JPanel();
		splitPane.setLeftComponent(listPanel);
		listPanel.setLayout(new MigLayout("", "[grow,fill][grow]", "[grow][]"));
		JScrollPane scrollPane = new JScrollPane();
		listPanel.add(scrollPane, "flowx,cell 0 0,grow");
		this.list = new JList();
		scrollPane.setViewportView(this.list);
		this.list.setModel(new DefaultListModel());
		JButton addButton = new JButton("Add");
		addButton.addActionListener(new AddItemListener(this));
		listPanel.add(addButton, "flowx,cell 0 1");
		JButton deleteButton = new JButton("Delete");
		deleteButton.addActionListener(new DeleteItemListener(this));
		listPanel.add(deleteButton, "cell 0 1");
	}

	/**
	 * Only highlighted rows change; with none highlighted nothing changes, but both views still
	 * repaint so the [S] markers and chart match the flags.
	 */
	public final void setAllSelected(boolean selected) {
		DefaultListModel listModel = (DefaultListModel) this.list.getModel();
		int[] selectedIndices = this.list.getSelectedIndices();

		for (int j = 0; j < selectedIndices.length; ++j) {
			int index = selectedIndices[j];
			((ListItem) listModel.get(index)).selected = selected;
		}

		this.list.repaint();
		this.chartPanel.repaint();
	}

	/**
	 * Marks or unmarks the series of that name, as setAllSelected does for the highlighted rows.
	 */
	public final void select(String name, boolean selected) {
		DefaultListModel listModel = (DefaultListModel) this.list.getModel();

		for (int i = 0; i < listModel.getSize(); ++i) {
			ListItem item = (ListItem) listModel.get(i);
			if (item.name.equals(name)) {
				item.selected = selected;
			}
		}

		this.list.repaint();
		this.chartPanel.repaint();
	}

	/**
	 * Each series' values are binned between their padded minimum and maximum; the cell, plot area
	 * and bins are recomputed per series.
	 */
	final void drawSelectedHistograms(Graphics2D g2, int w, int h) {
		ArrayList names = new ArrayList();
		DefaultListModel listModel = (DefaultListModel) this.list.getModel();

		for (int i = 0; i < listModel.getSize(); ++i) {
			if (((ListItem) listModel.get(i)).selected) {
				names.add(((ListItem) listModel.get(i)).name);
			}
		}

		// lay the histograms out in a roughly square grid
		int columns = (int) Math.ceil(Math.sqrt(names.size()));
		// With nothing selected the ceiling is 0; using 1 avoids a division by zero, and rows
		// becomes 0 while the loop draws nothing.
		if (columns == 0) {
			columns = 1;
		}

		// Ceiling division: 5 series give 3 columns and (5 + 2) / 3 = 2 rows.
		int rows = (names.size() + columns - 1) / columns;
		int col = 0;
		int row = 0;

		for (int n = 0; n < names.size(); ++n) {
			// Each cell keeps 3 pixels of margin per side: in a 600 by 400 area with 2 by 2 cells,
			// column 1, row 0 starts at (303, 3) and measures 294 by 194.
			int cellWidth = w / columns - 6;
			int cellHeight = h / rows - 6;
			int x = w * col / columns + 3;
			int y = h * row / rows + 3;
			String name = (String) names.get(n);
			FontMetrics metrics = this.bufferGraphics.getFontMetrics();
			g2.setColor(Color.WHITE);
			// Saving and restoring the transform keeps the quarter-turn for the vertical label
			// from skewing later drawing.
			AffineTransform transform = g2.getTransform();
			g2.rotate(-Math.PI / 2, x + metrics.getHeight(), y + cellHeight / 2);
			g2.drawString("count", x + metrics.getHeight(), y + cellHeight / 2);
			g2.setTransform(transform);
			Block series = this.store.getSeries(name);
			SampleStatistics stats = series.statistics();
			String title = name + " (mean:" + this.valueFormat.format(stats.mean) + " sd:" + this.valueFormat.format(stats.sd) + ")";
			g2.drawString(title, x + cellWidth / 2 - metrics.stringWidth(title) / 2, y + metrics.getHeight());
			// The plot sits right of the rotated label and below the title, leaving one text line
			// plus 4 pixels underneath for tick labels.
			int plotX = x + (metrics.getHeight() + 4);
			int plotWidth = cellWidth - (metrics.getHeight() + 4);
			int plotHeight = cellHeight - (2 * metrics.getHeight() + 8);
			int plotY = y + (metrics.getHeight() + 4);
			float[] values = new float[series.points.size()];
			float min = 0.0F;
			float max = 0.0F;
			int k = 0;
			Iterator pointIterator = series.points.iterator();

			while (pointIterator.hasNext()) {
				DataPoint point = (DataPoint) pointIterator.next();
				values[k] = point.value;
				if (k == 0) {
					min = max = values[k];
				} else {
					if (values[k] < min) {
						min = values[k];
					}

					if (values[k] > max) {
						max = values[k];
					}
				}

				++k;
			}

			// Equal values, or no points at all, widen the range by 1 each way so the bin width is
			// never zero.
			if (min == max) {
				--min;
				++max;
			}

			// widen the value range by 5% on each side
			float range = max - min;
			// This padding also keeps the maximum below upper, so every bin index stays under the
			// bin count.
			float upper = max + 0.05F * range;
			float lower = min - 0.05F * range;
			int binCount = (int) Math.sqrt(values.length);
			// The bin count is the square root of the point count, capped at 30, and at least 1.
			// Example: 100 points give 10 bins; 2000 points give 30.
			if (binCount > 30) {
				binCount = 30;
			} else if (binCount == 0) {
				binCount = 1;
			}

			int[] bins = new int[binCount];
			int maxCount = 1;

			for (int v = 0; v < values.length; ++v) {
				// Example: values 0 to 10 give lower -0.5 and upper 10.5; with 3 bins the value 10
				// lands in floor(3 * 10.5 / 11) = 2, the last bin.
				int bin = (int) Math.floor(bins.length * (values[v] - lower) / (upper - lower));
				bins[bin]++;
				if (bins[bin] > maxCount) {
					maxCount = bins[bin];
				}
			}

			// Integer headroom of about 5%: a tallest bin of 40 gives scale 42, so that bar fills
			// 40/42 of the plot height.
			int scale = maxCount + maxCount / 20;
			Color fillColor = ColorPalette.getColor(n, names.size(), 0.5F);
			Color borderColor = ColorPalette.getColor(n, names.size(), 0.5F);
			int barWidth = plotWidth / bins.length;

			for (int b = 0; b < bins.length; ++b) {
				// Each bar is centred in its equal share of the width: with plotWidth 99 and 3
				// bins, bars are 33 wide, centred at 16.5, 49.5 and 82.5.
				int barX = (int) (plotX + plotWidth * (b + 0.5F) / bins.length - barWidth / 2);
				int barHeight = bins[b] * plotHeight / scale;
				int barY = plotY + plotHeight - barHeight;
				g2.setColor(fillColor);
				g2.fillRect(barX, barY, barWidth, barHeight);
				g2.setColor(borderColor);
				g2.drawRect(barX, barY, barWidth, barHeight);
			}

			g2.setColor(Color.WHITE);
			ArrayList tickValues = new ArrayList();
			// About one tick per 40 pixels, each centred in its slot; a plot 40 pixels wide or
			// narrower gets no ticks.
			int tickCount = (int) Math.ceil(plotWidth / 40.0F);
			if (tickCount >= 2) {
				for (int t = 0; t < tickCount; ++t) {
					tickValues.add(Float.valueOf(lower + (upper - lower) * (t + 0.5F) / tickCount));
				}
			}

			Iterator tickIterator = tickValues.iterator();

			while (tickIterator.hasNext()) {
				float tickValue = ((Float) tickIterator.next()).floatValue();
				int tickX = (int) (plotX + plotWidth * (tickValue - lower) / (upper - lower));
				g2.drawLine(tickX, plotY + plotHeight, tickX, plotY + plotHeight + 2);
				String label = this.valueFormat.format(tickValue);
				g2.drawString(label, tickX - metrics.stringWidth(label) / 2, plotY + plotHeight + metrics.getHeight());
			}

			g2.drawLine(plotX, plotY + plotHeight, plotX + plotWidth, plotY + plotHeight);
			if (++col >= columns) {
				col = 0;
				++row;
			}
		}

	}
}
