/*
 * Background thread that loads one file entry relative to the view document's base directory while
 * reporting progress. It then opens a symbol table window bound to the main window and the loader.
 */
package Interface.actions;

import Interface.ProgressLogger;
import Interface.Windows.MainWindow;
import Interface.Windows.SymbolTable;

import config.DatasetLoader;
import config.LoadSpec;

final class ViewDatasetThread extends Thread {
	private final LoadSpec entry;
	private final ProgressLogger progress;
	private final MainWindow host;

	ViewDatasetThread(LoadDatasetAction loadDatasetAction, LoadSpec entry, ProgressLogger progress, MainWindow host) {
		this.entry = entry;
		this.progress = progress;
		this.host = host;
	}

	public void run() {
		try {
			final DatasetLoader loader = new DatasetLoader(); 
			loader.loadFile(entry, progress, host.viewDocument.baseDir);
			progress.complete();
			
			final SymbolTable symbolTable = new SymbolTable();
			symbolTable.setWorkspace(host);
			symbolTable.setSymbolMap(loader);
			symbolTable.setVisible(true);
		} catch (Exception e) {
			// Any exception ends the load with a stack trace and an error message in the progress
			// window, and the symbol table is not shown.
			e.printStackTrace();
			progress.showErrorMessage("Loading dataset", e);
		}
	}
}
