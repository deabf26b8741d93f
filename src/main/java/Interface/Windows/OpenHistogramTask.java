/*
 * Runnable that shows a new HistogramWindow and then gives it the main window's data store. Any
 * exception is printed, not rethrown.
 */
package Interface.Windows;

final class OpenHistogramTask implements Runnable {
	private MainWindow window;

	OpenHistogramTask(MainWindow window) {
		this.window = window;
	}

	public final void run() {
		try {
			HistogramWindow dialog = new HistogramWindow();
			dialog.setVisible(true);
			dialog.setStore(window.dataStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
