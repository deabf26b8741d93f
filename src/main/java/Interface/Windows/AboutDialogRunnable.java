/*
 * Creates and shows the About window, printing any exception's stack trace.
 */
package Interface.Windows;

final class AboutDialogRunnable implements Runnable {
	@Override
	public final void run() {
		try {
			About about = new About();
			about.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
