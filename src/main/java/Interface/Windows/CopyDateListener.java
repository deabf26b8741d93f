/*
 * Copies the plotter's cursor time to the system clipboard as text, formatted as a date with
 * TimelinePainter.dateFormat.
 */
package Interface.Windows;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import Interface.TimelinePainter;

final class CopyDateListener implements ActionListener {
	private MainWindow panel;
	
	CopyDateListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// cursorTime is taken as seconds since the epoch, and the cast drops any fraction first:
		// 12.7 becomes 12, then 12000 ms.
		Date date = new Date(1000L * (long)panel.plotter.cursorTime);
		String dateString = TimelinePainter.dateFormat.format(date);
		StringSelection selection = new StringSelection(dateString);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(selection, null);
	}
}
