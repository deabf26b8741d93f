/*
 * Opens an info window titled Changelog showing changelog.txt; any failure is only printed to
 * standard error.
 */
package Interface.Windows;

final class ChangelogRunnable implements Runnable {
	ChangelogRunnable(ChangelogListener w) {
	}

	public final void run() {
		try {
			InfoWindow dialog = new InfoWindow("Changelog", "changelog.txt");
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
