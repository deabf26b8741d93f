/*
 * Shows a utility window that replays a dataset through the main window's plot and can save each
 * step as a numbered PNG image. The form takes a begin and end time, a time step labelled speed,
 * an output directory and whether to save images. Its Go button calls exportFrames through
 * ExportButtonListener. exportFrames moves app.plotter's start and cursor time forward step by
 * step, requests a repaint of app.plotPanel, and draws each step into an image with app.paintPlot.
 * The help text gives an ffmpeg command whose input pattern matches the file names written here.
 */
package Interface.Windows;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Video frames exporter. Used to produce movies from datasets.
 */
public final class VideoFrameExporter extends JFrame {

    private JPanel contentPanel;

    /**
     * The main window: its dataStore supplies the default time range, and its plotter, plotPanel
     * and paintPlot are driven during the export.
     */
    private MainWindow app;

    private JTextField beginTimeField;

    private JTextField endTimeField;

    /**
     * Holds the time step added between consecutive frames, not a playback multiplier; it starts
     * at 1.
     */
    private JTextField speedField;

    private JLabel speedLabel;

    private JCheckBox frameCheckBox;

    private JButton goButton;

    private JLabel dirLabel;

    private JTextField dirField;

	private JSeparator separator;

	private JScrollPane scrollPane;

	private JTextArea helpArea;

    /**
     * Constructor
     */
    public VideoFrameExporter(MainWindow app) {
        this.app = app;

        // Window setup

        setType(Type.UTILITY);
        setTitle("Video frame exporter");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setBounds(100, 100, 627, 391);

        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("", "[][grow]", "[grow][][][][][][][][]"));

        // Help text

		scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, "cell 0 0 2 1,grow");
		
		helpArea = new JTextArea();
		helpArea.setEditable(false);
		helpArea.setWrapStyleWord(true);
		helpArea.setLineWrap(true);
		helpArea.setText("Help\r\n\r\nThe video frame exporter can be used to play a dataset as a realtime record, and automatically save each displayed frames as a separated picture. These pictures can then be assembled to build a video.\r\n\r\nThe frame assembling can be done with the very popular \"ffmpeg\" software. The command line is:\r\n\r\nffmpeg -framerate 20 -i c:/frames/img_%06d.png -c:v libx264 -r 20 -pix_fmt yuv420p c:/frames/video.mp4\r\n");
		scrollPane.setViewportView(helpArea);
		helpArea.setCaretPosition(0); // Scrolls to top
		
		separator = new JSeparator();
		contentPanel.add(separator, "cell 0 1 2 1,growx");

        // Begin time
        
        JLabel label = new JLabel("begin time:");
        contentPanel.add(label, "cell 0 2,alignx trailing");

        beginTimeField = new JTextField();
        contentPanel.add(beginTimeField, "cell 1 2");
        beginTimeField.setColumns(10);

        // End time

        JLabel label_1 = new JLabel("end time:");
        contentPanel.add(label_1, "cell 0 3,alignx trailing");

        endTimeField = new JTextField();
        contentPanel.add(endTimeField, "cell 1 3");
        endTimeField.setColumns(10);

        // Speed

        speedLabel = new JLabel("speed:");
        contentPanel.add(speedLabel, "cell 0 4,alignx trailing");

        speedField = new JTextField();
        speedField.setText("1");
        contentPanel.add(speedField, "cell 1 4");
        speedField.setColumns(10);

        // Export frames

        frameCheckBox = new JCheckBox("Export video frames");
        frameCheckBox.setSelected(true);
        contentPanel.add(frameCheckBox, "cell 0 5 2 1");

        // Buttons

        goButton = new JButton("Go");
        goButton.addActionListener(new ExportButtonListener(this));

        dirLabel = new JLabel("Export directory");
        contentPanel.add(dirLabel, "cell 0 6");

        dirField = new JTextField();
        // The default matches the folder in the help text's command. The directory is not created
        // here.
        dirField.setText("c:/frames");
        contentPanel.add(dirField, "cell 0 7 2 1,growx");
        dirField.setColumns(10);
        contentPanel.add(goButton, "cell 0 8");

        // Fill with data from model

        DecimalFormat f = new DecimalFormat("#");
        beginTimeField.setText(f.format(app.dataStore.getMinTime()));
        endTimeField.setText(f.format(app.dataStore.getMaxTime()));
    }

    // Method that does all the work
    final void exportFrames() {
        // Only IOException from writing an image is caught; a field that does not parse as a
        // number, or a speed that is not above 0, throws NumberFormatException out of this method.
        try {

            double t1 = Double.parseDouble(endTimeField.getText());
            double t0 = Double.parseDouble(beginTimeField.getText());
            double delta = Double.parseDouble(speedField.getText());
            if (delta <= 0)
                throw new NumberFormatException("The speed must be above 0");

            double t = t0;
            // N is used only in progress messages; the loop runs while t < t1. With begin 0, end
            // 10 and step 3, frames are written at 0, 3, 6 and 9.
            int N = (int) ((t1 - t0) / delta);

            System.out.println("Start video export with " + N + " image(s).");

            int index = 0;
            // An end time at or before the begin time writes nothing and just prints Done.
            while (t < t1) {
                // The index is zero-padded to six digits, giving img_000000.png, img_000001.png
                // and so on, the %06d pattern in the help text.
                String name = dirField.getText() + "/img_"
                        + String.format("%06d", index) + ".png";
                System.out.println("Image at time " + t + " to " + name + " "
                        + (index + 1) + "/" + N);

                app.plotter.startTime = t;
                // The cursor sits 80% of the visible span past the current time; span 10 at t
                // = 5 puts it at 13.
                app.plotter.cursorTime = t + app.plotter.span * 0.8;
                // repaint only queues a redraw of the on-screen panel. The saved image is painted
                // directly through paintPlot with the new times, so it does not wait for that
                // redraw.
                app.plotPanel.repaint();

                // A frame is drawn only to be written. The image takes the plot panel's current
                // size; a panel of zero width or height makes this constructor throw.
                if (frameCheckBox.isSelected()) {
                    BufferedImage bi = new BufferedImage(app.plotPanel.getWidth(),
                            app.plotPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = bi.createGraphics();
                    app.paintPlot(g);
                    g.dispose();
                    // A file already at that path is replaced.
                    ImageIO.write(bi, "png", new File(name));
                }

                t += delta;
                index++;
            }
            System.out.println("Done");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
