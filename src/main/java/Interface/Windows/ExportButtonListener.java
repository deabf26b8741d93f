/*
 * Runs exportFrames when the Go button fires, on Swing's event thread, so the window waits until
 * the export returns.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportButtonListener implements ActionListener {
    private VideoFrameExporter exporter;

    ExportButtonListener(VideoFrameExporter e) {
        exporter = e;
    }

    public final void actionPerformed(
            ActionEvent actionEvent) {
        exporter.exportFrames();
    }
}
