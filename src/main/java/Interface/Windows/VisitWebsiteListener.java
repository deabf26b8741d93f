/*
 * Opens the application's download page URL from UpdateChecker in the browser; the main window
 * argument is ignored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.update.UpdateChecker;

final class VisitWebsiteListener implements ActionListener {
	VisitWebsiteListener(MainWindow w) {
	}

	public final void actionPerformed(ActionEvent e) {
		UpdateChecker.openInBrowser(UpdateChecker.eventViewerDownloadUrl);
	}
}
