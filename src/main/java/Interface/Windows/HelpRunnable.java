/*
 * Opens an info window titled Help showing help.txt; any failure is only printed to standard
 * error.
 */
package Interface.Windows;

final class HelpRunnable implements Runnable {
	HelpRunnable(HelpListener w) {
	}

	public final void run() {
		try {
			InfoWindow dialog = new InfoWindow("Help", "help.txt");
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
