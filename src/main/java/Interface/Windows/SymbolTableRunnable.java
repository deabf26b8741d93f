/*
 * Opens a symbol table window bound to the main window and the data store it holds when the task
 * runs; failures are only printed.
 */
package Interface.Windows;

final class SymbolTableRunnable implements Runnable {
	private MainWindow mainWindow;

	SymbolTableRunnable(MainWindow w) {
		this.mainWindow = w;
	}

	public final void run() {
		try {
			SymbolTable window = new SymbolTable();
			window.setWorkspace(this.mainWindow);

			window.setSymbolMap(this.mainWindow.dataStore);
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
