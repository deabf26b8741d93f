/*
 * Starts the view document with a progress logger on a background thread, then resets the plot
 * view and refreshes the main window; errors are printed and shown under the title "Loading
 * dataset".
 */
package Interface.Windows;

import Interface.ProgressLogger;

final class LoadDatasetThread extends Thread {
	private MainWindow mainWindow;
	private final ProgressLogger progressReporter;

	LoadDatasetThread(MainWindow mainWindow, ProgressLogger pw) {
		this.mainWindow = mainWindow;
		this.progressReporter = pw;
	}

	public final void run() {
		try {
			this.mainWindow.viewDocument.start(this.progressReporter);
			this.mainWindow.plotter.resetView();
			this.mainWindow.refreshAll();
		} catch (Exception e) {
			e.printStackTrace();
			this.progressReporter.showErrorMessage("Loading dataset", e);
		}
	}
}
