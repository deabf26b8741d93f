/*
 * Reloads the current view file from scratch: when a file is open and the user confirms, it
 * replaces the main window's view document, painter and data store with new objects, loads the
 * file, syncs the legend, then starts data loading on a ProgressLoadThread.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Interface.ProgressLogger;
import Interface.TimelinePainter;
import config.DatasetLoader;
import eventviewer.ViewerConfig;

final class ReloadFileListener implements ActionListener {
	private MainWindow mainWindow;

	ReloadFileListener(MainWindow w) {
		this.mainWindow = w;
	}

	public final void actionPerformed(ActionEvent e) {
		// An empty currentFile means nothing to reload, and the confirmation is then not asked.
		if ((!this.mainWindow.currentFile.isEmpty()) && this.mainWindow.confirmReload()) {
			this.mainWindow.viewDocument = new ViewerConfig();
			this.mainWindow.plotter = new TimelinePainter(this.mainWindow.viewDocument, this.mainWindow);
			this.mainWindow.dataStore = new DatasetLoader();
			// Links the new view document to the new data store before load is called.
			this.mainWindow.viewDocument.dataStore = this.mainWindow.dataStore;
			try {
				this.mainWindow.viewDocument.load(this.mainWindow.currentFile);
				this.mainWindow.syncLegendItems();

				// Data loading continues on a background thread. A failure in load or
				// syncLegendItems is shown in a progress window.
				ProgressLogger progressReporter = MainWindow.createProgressWindow();
				ProgressLoadThread task = new ProgressLoadThread(mainWindow, progressReporter);
				task.start();
			} catch (Exception ex) {
				ex.printStackTrace();
				MainWindow.createProgressWindow().showErrorMessage("Loading view file", ex);
			}
		}
	}
}
