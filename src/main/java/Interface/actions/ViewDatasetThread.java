package Interface.actions;

import Interface.ProgressLogger;
import Interface.Windows.MainWindow;
import Interface.Windows.SymbolTable;

import config.DatasetLoader;
import config.LoadSpec;

final class ViewDatasetThread extends Thread {
	private final LoadSpec entry;
	private final ProgressLogger dataset;
	private final MainWindow host;

	ViewDatasetThread(LoadDatasetAction loadDatasetAction, LoadSpec entry, ProgressLogger dataset, MainWindow host) {
		this.entry = entry;
		this.dataset = dataset;
		this.host = host;
	}

	/**
	 * Loads one spec relative to the base directory, marks progress complete, then shows its
	 * symbols in a new window.
	 */
	public void run() {
		try {
			final DatasetLoader loader = new DatasetLoader(); 
			loader.loadFile(entry, dataset, host.viewDocument.baseDir);
			dataset.complete();
			
			final SymbolTable symbolTable = new SymbolTable();
			symbolTable.setWorkspace(host);
			symbolTable.setSymbolMap(loader);
			symbolTable.setVisible(true);
		} catch (Exception e) {
			// A failure anywhere, including while building the symbol table, is printed and
			// reported through the progress window.
			e.printStackTrace();
			dataset.showErrorMessage("Loading dataset", e);
		}
	}
}
