/*
 * Copies the span between marker and cursor to the system clipboard as text, formatted by
 * TimelinePainter.formatDuration.
 */
package Interface.Windows;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Interface.TimelinePainter;

final class CopyDurationListener implements ActionListener {
	private MainWindow panel;
	
	CopyDurationListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// The difference is cursor minus marker, so it is negative when the cursor lies before the
		// marker.
		String durationString = TimelinePainter.formatDuration(panel.plotter.cursorTime - panel.plotter.markerTime);
		StringSelection selection = new StringSelection(durationString);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(selection, null);
	}
}
