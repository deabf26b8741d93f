/*
 * Creates and shows a new ProgressBarWindow, printing any exception instead of letting it escape
 * run.
 */
package Interface.Windows;

final class ShowProgressRunnable implements Runnable {
	
	@Override
	public final void run() {
		try {
			ProgressBarWindow progressBar = new ProgressBarWindow();
			progressBar.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
