/*
 * Shows a window that plots dataset series against each other as a grid of scatter plots. setData
 * fills the list with a "[Time]" entry and one entry per series. The buttons and the two flag
 * methods mark entries as column, row or color choices and then repaint. When called with a
 * graphics target and a size, drawCrossPlot collects the marked names and draws one tile per
 * column and row pair through drawCell. drawCell aligns the column and color values on the row
 * series' timestamps, pads the ranges, draws ticks and plots each point as a small cross.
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
import net.miginfocom.swing.MigLayout;

public class CrossPlotFrame extends JFrame {

	private JPanel contentPanel;
    private DatasetLoader data = new DatasetLoader();
    private JList seriesList;
    JPanel plotPanel;
    /**
     * drawCell reads its font metrics from bufferGraphics, not from the graphics it draws on, so
     * bufferGraphics must be set before any tile is drawn.
     */
    BufferedImage buffer = null;
    Graphics2D bufferGraphics = null;

    /**
     * Formats tick labels with two decimals.
     */
    private DecimalFormat valueFormat;

    /**
     * The list is rebuilt with new entries, so any earlier column, row or color marks are dropped.
     * "[Time]" always comes first, and series names follow in the map's key order.
     */
    public final void setData(DatasetLoader data) {
        this.data = data;

        // Show series in a list
        DefaultListModel model = (DefaultListModel) seriesList.getModel();
        model.removeAllElements();
        model.addElement(new AttributeSelection(this, "[Time]"));
        for (String name : this.data.series.keySet()) {
            model.addElement(new AttributeSelection(this, name));
        }
    }

    /**
     * Constructor
     */
    public CrossPlotFrame() {

        // Fixed symbols keep tick labels using '.' as the decimal separator whatever the default
        // locale.
        DecimalFormatSymbols sb = new DecimalFormatSymbols();
        sb.setDecimalSeparator('.');
        sb.setGroupingSeparator(' ');
        valueFormat = new DecimalFormat("0.00", sb);

        setIconImage(Toolkit.getDefaultToolkit().getImage(
                CrossPlotFrame.class.getResource("/Resources/pickaxe.png")));
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Cross plot");
        setBounds(100, 100, 863, 563);

        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(0, 0));
        setContentPane(contentPanel);
        {
            JSplitPane splitPane = new JSplitPane();
            splitPane.setOneTouchExpandable(true);
            contentPanel.add(splitPane, BorderLayout.CENTER);
            {
                plotPanel = new BufferedCanvasPanel(this);
                plotPanel.setBackground(Color.BLACK);
                splitPane.setRightComponent(plotPanel);
            }
            {
                JPanel panel = new JPanel();
                splitPane.setLeftComponent(panel);
                // The list spans the first two columns of the growing first row, and the button
                // pairs take rows 1 to 3.
                panel.setLayout(new MigLayout("",
                        "[grow,fill][grow,fill][grow]", "[grow][][][]"));
                {
                    JScrollPane scrollPane = new JScrollPane();
                    panel.add(scrollPane, "flowx,cell 0 0 2 1,grow");
                    {
                        seriesList = new JList();
                        scrollPane.setViewportView(seriesList);
                        seriesList.setModel(new DefaultListModel());
                    }
                }
                {
                    JButton btnCol = new JButton("+ Col");
                    btnCol.addActionListener(new EnableColumnListener(this));
                    panel.add(btnCol, "cell 0 1");
                }
                {
                    JButton btnCol = new JButton("- Col");
                    btnCol.addActionListener(new DisableColumnListener(this));
                    panel.add(btnCol, "cell 1 1");
                }
                {
                    JButton btnRow = new JButton("+ Row");
                    btnRow.addActionListener(new EnableRowListener(this));
                    panel.add(btnRow, "cell 0 2");
                }
                {
                    JButton btnRow = new JButton("- Row");
                    btnRow.addActionListener(new DisableRowListener(this));
                    panel.add(btnRow, "cell 1 2");
                }
                {
                    JButton btnColorBy = new JButton("+ Color");
                    btnColorBy.addActionListener(new EnableColorListener(this));
                    panel.add(btnColorBy, "cell 0 3");
                }
                {
                    JButton removeColorButton = new JButton("- Color");
                    removeColorButton
                            .addActionListener(new DisableColorListener(this));
                    panel.add(removeColorButton, "cell 1 3");
                }
            }
        }
    }

    // Set the selected flags
    public final void setFlagForSelected(boolean f, AttributeType type) {
        DefaultListModel model = (DefaultListModel) seriesList.getModel();

        for (int i : seriesList.getSelectedIndices()) {
            AttributeSelection a = (AttributeSelection) model.get(i);

            if (a.name.equals("[Time]")) {
                if (type == AttributeType.color) {
                    a.selected[type.ordinal()] = f;
                }
            } else {
                a.selected[type.ordinal()] = f;
            }
        }

        seriesList.repaint();
        plotPanel.repaint();
    }

    // Set the selected flags
    public final void setFlag(String name, boolean f, AttributeType type) {
        DefaultListModel model = (DefaultListModel) seriesList.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            AttributeSelection a = (AttributeSelection) model.get(i);
            if (a.name.equals(name)) {
                if (a.name.equals("[Time]")) {
                    if (type == AttributeType.color) {
                        a.selected[type.ordinal()] = f;
                    }
                } else {
                    a.selected[type.ordinal()] = f;
                }
            }
        }
        seriesList.repaint();
        plotPanel.repaint();
    }

    // Plot a cloud of points
    final void drawCrossPlot(Graphics2D g, int w, int h) {
        // Gather all the selected series by type
        ArrayList<String> cols = new ArrayList<String>();
        ArrayList<String> rows = new ArrayList<String>();
        ArrayList<String> colors = new ArrayList<String>();

        DefaultListModel model = (DefaultListModel) seriesList.getModel();

        for (int i = 0; i < model.getSize(); i++) {
            if (((AttributeSelection) model.get(i)).selected[AttributeType.col
                    .ordinal()]) {
                cols.add(((AttributeSelection) model.get(i)).name);
            }
            if (((AttributeSelection) model.get(i)).selected[AttributeType.row
                    .ordinal()]) {
                rows.add(((AttributeSelection) model.get(i)).name);
            }
            if (((AttributeSelection) model.get(i)).selected[AttributeType.color
                    .ordinal()]) {
                colors.add(((AttributeSelection) model.get(i)).name);
            }
        }

        // Only the first color-marked entry in list order is used; any further color marks have no
        // effect.
        String colorBy = null;
        if (!colors.isEmpty())
            colorBy = colors.get(0);

        // c numbers tiles column by column: with two rows, the tile at column 1, row 0 gets number
        // 2.
        int c = 0;
        // Draw plots
        for (int i = 0; i < cols.size(); i++) {
            for (int j = 0; j < rows.size(); j++) {
                int marginX = 3;
                int marginY = 3;

                // Each tile keeps a 3-pixel margin on every side. For example, w = 800 with two
                // columns gives tileWidth 394, and the second column starts at x0 = 403.
                int tileWidth = w / cols.size() - marginX * 2;
                int tileHeight = h / rows.size() - marginY * 2;

                int x0 = w * i / cols.size() + marginX;
                int y0 = h * j / rows.size() + marginY;

                drawCell(g, c, rows.size() * cols.size(), rows.get(j),
                        cols.get(i), colorBy, x0, y0, tileWidth, tileHeight);

                c++;

            }
        }
    }

    /**
     * Draws one tile: labels, frame, ticks and crosses. The points come from the row series, and
     * the column and color values are looked up at each row point's time.
     */
    private void drawCell(Graphics2D g, int cell, int cellCount, String rowName,
            String colName, String colorName, int x0, int y0, int tileWidth,
            int tileHeight) {

        FontMetrics fm = bufferGraphics.getFontMetrics();

        g.setColor(Color.WHITE);

        // The row name reads upward in the left margin. Shifting it down by half its width centres
        // it on the tile's height.
        drawRotatedText(g, rowName, x0 + fm.getHeight(),
                y0 + tileHeight / 2 + (fm.stringWidth(rowName)) / 2);
        g.drawString(colName, x0 + tileWidth / 2 - (fm.stringWidth(colName))
                / 2, y0 + fm.getHeight());

        // Plot area, leaving room for the labels and the ticks
        int left = x0 + (fm.getHeight() + 16);
        int plotWidth = tileWidth - (fm.getHeight() + 16);
        int plotHeight = tileHeight - (fm.getHeight() + 16);
        int top = y0 + (fm.getHeight() + 8);
        g.drawRect(left, top, plotWidth, plotHeight);

        // Get series
        Block colBlock = data.getSeries(colName);
        Block rowBlock = data.getSeries(rowName);

        Block colorBlock = null;
        boolean colorByTime = false;
        if (colorName != null) {
            colorBlock = data.getSeries(colorName);
            if (colorName.equals("[Time]"))
                colorByTime = true;
        }

        // Create and fill vectors with the common timestamp
        float colValues[] = new float[rowBlock.points.size()];
        float rowValues[] = new float[rowBlock.points.size()];
        float colorValues[] = null;
        if (colorName != null)
            colorValues = new float[rowBlock.points.size()];

        float colMin = 0;
        float colMax = 0;
        float rowMin = 0;
        float rowMax = 0;
        float colorMin = 0;
        float colorMax = 0;

        int pos = 0;
        for (DataPoint p : rowBlock.points) {
            // Copy values to vectors
            rowValues[pos] = p.value;

            // The column value is the point at startIndex for the row point's time. An index at or
            // past the end stores -1, which is then plotted and counted in the column range like
            // any other value.
            int index = colBlock.startIndex(p.time);
            if (index < colBlock.points.size())// If it's in range, set the corrected
                                        // value
                colValues[pos] = colBlock.points.get(index).value;
            else
                // set an error value
                colValues[pos] = -1;

            // Copy values to vectors for coloring, if
            // the color block has been set
            if (colorName != null) {
                if (colorByTime) {
                    // With "[Time]" as the color series, the timestamp itself is the color value,
                    // so hue follows time order.
                    colorValues[pos] = (float) p.time;
                } else {
                    index = colorBlock.startIndex(p.time);
                    if (index < colorBlock.points.size())// If it's in range, set the
                                                  // corrected value
                        colorValues[pos] = colorBlock.points.get(index).value;
                    else
                        // set an error value
                        colorValues[pos] = -1;

                }
            }

            // Update maxima and minima
            if (pos == 0) {
                colMin = colMax = colValues[pos];
                rowMin = rowMax = rowValues[pos];
                if (colorName != null)
                    colorMin = colorMax = colorValues[pos];
            } else {
                if (colValues[pos] < colMin)
                    colMin = colValues[pos];
                if (colValues[pos] > colMax)
                    colMax = colValues[pos];

                if (rowValues[pos] < rowMin)
                    rowMin = rowValues[pos];
                if (rowValues[pos] > rowMax)
                    rowMax = rowValues[pos];

                if (colorName != null) {
                    if (colorValues[pos] < colorMin)
                        colorMin = colorValues[pos];
                    if (colorValues[pos] > colorMax)
                        colorMax = colorValues[pos];
                }
            }

            pos++;
        }

        // Avoid null intervals
        if (colMin == colMax) {
            colMin -= 1;
            colMax += 1;
        }

        // Enlarge ranges
        float dX = colMax - colMin;
        colMax += dX * 0.05f;
        colMin -= dX * 0.05f;

        if (rowMin == rowMax) {
            rowMin -= 1;
            rowMax += 1;
        }

        float dY = rowMax - rowMin;
        rowMax += dY * 0.05f;
        rowMin -= dY * 0.05f;

        // The color range is only widened when flat and gets no padding, so its minimum maps to 0
        // and its maximum to 1.
        if (colorName != null && colorMin == colorMax) {
            colorMin -= 1;
            colorMax += 1;
        }

        // Draw axes tics
        // X ticks
        ArrayList<Float> ticks = new ArrayList<Float>();
        // There is one tick per 40 pixels, rounded up, and none unless at least two fit. Ticks sit
        // at bin centres: a width of 200 gives five ticks at 10, 30, 50, 70 and 90 percent of the
        // padded range.
        int tickCount = (int) Math.ceil(plotWidth / 40f);
        if (tickCount >= 2) {
            for (int n = 0; n < tickCount; n++) {
                ticks.add(colMin + (colMax - colMin) * (n + 0.5f) / tickCount);
            }
        }

        for (float tic : ticks) {
            int x = (int) (left + plotWidth * (tic - colMin) / (colMax - colMin));
            g.drawLine(x, top + plotHeight, x, top + plotHeight + 2);// Draw the tick
            String s = valueFormat.format(tic);
            g.drawString(s, x - (fm.stringWidth(s)) / 2, top + plotHeight
                    + fm.getHeight());
        }

        // Y ticks
        ticks = new ArrayList<Float>();
        tickCount = (int) Math.ceil(plotHeight / 40f);
        if (tickCount >= 2) {
            for (int n = 0; n < tickCount; n++) {
                ticks.add(rowMin + (rowMax - rowMin) * (n + 0.5f) / tickCount);
            }
        }
        for (float tic : ticks) {
            // The Y axis is inverted: rowMax maps to top and rowMin to top + plotHeight, so values
            // rise upward.
            int y = (int) (top + plotHeight * (tic - rowMax)
                    / (rowMin - rowMax));
            g.drawLine(left - 2, y, left, y);// Draw the tick
            String s = valueFormat.format(tic);

            // Rotated text
            drawRotatedText(g, s, left - 5,
                    y + (fm.stringWidth(s)) / 2);

        }

        // Draw the points as small crosses
        for (int k = 0; k < colValues.length; k++) {

            int x1, y1;

            // Points use the same mapping as the ticks, so each cross lines up with the tick
            // labels.
            x1 = (int) ((colValues[k] - colMin) / (colMax - colMin)
                    * plotWidth + left);
            y1 = (int) ((rowValues[k] - rowMax) / (rowMin - rowMax)
                    * plotHeight + top);

            if (colorName != null) {
                // The color value is normalised to 0..1 across the color range before the palette
                // lookup.
                float v = (colorValues[k] - colorMin) / (colorMax - colorMin);
                g.setColor(display.ColorPalette.getColor(v, 0.5f));
            } else {
                // Without a color series all points in a cell share one color, chosen from cell
                // and cellCount.
                g.setColor(display.ColorPalette.getColor(cell, cellCount, 0.5f));
            }
            // The two lines form a 5-pixel plus sign centred on the point.
            g.drawLine(x1 - 2, y1, x1 + 2, y1);
            g.drawLine(x1, y1 - 2, x1, y1 + 2);
        }

        // Leaves g drawing in white for whatever is drawn after the last point.
        g.setColor(Color.WHITE);
    }

    /**
     * Rotates by -90 degrees about (x, y), so the text runs bottom to top starting at that point.
     * Restoring the saved transform stops the rotation from affecting later drawing.
     */
    private static void drawRotatedText(Graphics2D g, String text, int x, int y) {
        AffineTransform at = g.getTransform();
        double angle = -Math.PI / 2;
        g.rotate(angle, x, y);
        g.drawString(text, x, y);
        g.setTransform(at);
    }
}
