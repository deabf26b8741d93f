/*
 * Creates and shows a SendMessageWindow, printing any exception instead of letting it escape run.
 */
package Interface.Windows;

final class ShowMessageRunnable implements Runnable {
	
	@Override
	public final void run() {
		try {
			SendMessageWindow progressBar = new SendMessageWindow();
			progressBar.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
