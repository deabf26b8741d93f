/*
 * Runs the view document's start on a background thread with a progress logger, then refreshes the
 * main window; any exception is printed and reported through the logger.
 */
package Interface.Windows;

import Interface.ProgressLogger;

final class DatasetLoadThread extends Thread {
	private MainWindow mainWindow;
	private final ProgressLogger progressReporter;

	DatasetLoadThread(MainWindow mainWindow, ProgressLogger pw) {
		this.mainWindow = mainWindow;
		this.progressReporter = pw;
	}

	public final void run() {
		try {
			this.mainWindow.viewDocument.start(this.progressReporter);
			this.mainWindow.refreshAll();
		} catch (Exception e) {
			e.printStackTrace();
			this.progressReporter.showError(e);
		}
	}
}
