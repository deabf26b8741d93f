/*
 * Imports one file or directory on a background thread into the main window's data store, then
 * adds its load spec to the view document. Before loading it sums the size on disk and, above the
 * configured memory limit, asks whether to set a filter first, adding advice when the JVM
 * architecture lacks "64". On success it completes the progress logger, resets the plot view and
 * refreshes the window; any exception is printed and shown through the logger.
 */
package Interface.Windows;

import java.io.File;

import javax.swing.JOptionPane;

import Interface.ProgressLogger;
import config.LoadSpec;

final class ImportFileThread extends Thread {
	private MainWindow mainWindow;
	private final ProgressLogger progressReporter;
	private final String path;

	ImportFileThread(MainWindow mainWindow, ProgressLogger pw, String path) {
		this.mainWindow = mainWindow;
		this.progressReporter = pw;
		this.path = path;
	}

	public final void run() {
		try {
			progressReporter.showMessage("Importing " + path);
			LoadSpec conf = new LoadSpec();
			conf.path = path;

			File f = new File(path);

			// -------------------------------------------------------
			// Test file size
			// -------------------------------------------------------
			long fileLength = 0;
			if (f.isDirectory()) {
				// Only direct child files are summed; subdirectories are not descended into.
				// Example: files of 3 MB and 5 MB give 8 MB.
				for (File c : f.listFiles()) {
					if (c.isFile())
						fileLength += c.length();
				}
			} else {
				fileLength = f.length();
			}

			if (fileLength > Luncher.AppSettings.memoryLimitBytes) {
				String recommend = "";
				// Any architecture string without "64" gets the 64-bit JVM advice.
				if (!System.getProperty("os.arch").contains("64"))
					recommend = " \nAlso, it seams that you are running a 32bits Java Virtual Machine (or JVM) on your computer (os.arch:"
							+ System.getProperty("os.arch")
							+ ").\nIn order to load large file, we recommend to run a 64bits JVM instead. "
							+ "You can download it at java.com.";

				
				// The size is shown in whole megabytes by integer division, so 1,572,864 bytes
				// shows as 1.
				int reponse = JOptionPane.showConfirmDialog(null,
						"The file/directory that you are importing is relatively large ("
								+ Long.toString(fileLength / 1024 / 1024)
								+ " Mo).\nDo you want to define a filter on the data to load? (For example, by limiting the number of rows)."+recommend,
						"Warning", JOptionPane.YES_NO_OPTION);
				// Yes lets the user edit the same load spec in a file properties dialog before the
				// load below.
				if (reponse == JOptionPane.YES_OPTION) {
					FilePropertiesDialog fp = new FilePropertiesDialog(conf);
					fp.setVisible(true);
				} else if (reponse != JOptionPane.NO_OPTION) {
					progressReporter.complete();
					return;
				}
			}

			// Perform the import
			this.mainWindow.dataStore.loadFile(conf, progressReporter,"");
			
			this.mainWindow.viewDocument.files.add(conf);
			this.mainWindow.viewDocument.autoConfigure();

			progressReporter.complete();
			this.mainWindow.plotter.resetView();
			this.mainWindow.refreshAll();
		} catch (Exception e) {
			e.printStackTrace();
			progressReporter.showError(e);
		}
	}
}
