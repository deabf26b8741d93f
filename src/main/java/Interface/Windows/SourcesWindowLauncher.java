/*
 * A Runnable that creates and shows a SourcesWindow, printing any exception raised while doing so.
 */
package Interface.Windows;

final class SourcesWindowLauncher implements Runnable {

	@Override public final void run() {
		try {
			SourcesWindow window = new SourcesWindow();
			window.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
