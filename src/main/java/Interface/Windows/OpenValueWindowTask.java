/*
 * Runnable that shows a new ValueWindow and prints any exception thrown.
 */
package Interface.Windows;

final class OpenValueWindowTask implements Runnable {
	public final void run() {
		try {
			ValueWindow window = new ValueWindow();
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
