/*
 * Copies the cursor-minus-marker difference to the system clipboard as a plain number from
 * TimelinePainter.numberFormat rather than as a duration.
 */
package Interface.Windows;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Interface.TimelinePainter;

final class CopyElapsedListener implements ActionListener {
	private MainWindow panel;
	
	CopyElapsedListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String elapsedString = TimelinePainter.numberFormat.format(panel.plotter.cursorTime - panel.plotter.markerTime);
		StringSelection selection = new StringSelection(elapsedString);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// A null owner means no notice is sent when another program replaces the clipboard
		// contents.
		clipboard.setContents(selection, null);
	}
}
