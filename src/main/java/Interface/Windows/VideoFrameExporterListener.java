package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VideoFrameExporterListener implements ActionListener {
	private MainWindow mainWindow;

	VideoFrameExporterListener(MainWindow w) {
		this.mainWindow = w;
	}

	/**
	 * Builds a new video frame exporter on every click, giving it the main window.
	 */
	public final void actionPerformed(ActionEvent e) {
		VideoFrameExporter window = new VideoFrameExporter(this.mainWindow);
		window.setVisible(true);
	}
}
