/*
 * Runnable that shows a new CrossPlotFrame and then gives it the main window's data store. Any
 * exception is printed, not rethrown.
 */
package Interface.Windows;

final class OpenCrossPlotTask implements Runnable {
	private MainWindow window;

	OpenCrossPlotTask(MainWindow window) {
		this.window = window;
	}

	public final void run() {
		try {
			CrossPlotFrame chartWindow = new CrossPlotFrame();
			chartWindow.setVisible(true);
			chartWindow.setData(window.dataStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
