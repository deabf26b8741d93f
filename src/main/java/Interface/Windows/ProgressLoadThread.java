/*
 * Starts the view document on a background thread, refreshes the plot, clears the main window's
 * modified flag and refreshes everything; the flag is cleared only after start succeeds, and
 * errors are printed and shown through the progress logger.
 */
package Interface.Windows;

import Interface.ProgressLogger;

final class ProgressLoadThread extends Thread {
	private MainWindow mainWindow;
	private final ProgressLogger progressReporter;

	ProgressLoadThread(MainWindow mainWindow, ProgressLogger pw) {
		this.mainWindow = mainWindow;
		this.progressReporter = pw;
	}

	public final void run() {
		try {
			this.mainWindow.viewDocument.start(this.progressReporter);
			this.mainWindow.refreshPlot();
			this.mainWindow.modified = false;
			this.mainWindow.refreshAll();
		} catch (Exception e) {
			e.printStackTrace();
			this.progressReporter.showError(e);
		}
	}
}
