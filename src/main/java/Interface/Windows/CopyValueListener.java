/*
 * Copies the raw cursor time to the system clipboard as text, formatted with
 * TimelinePainter.numberFormat instead of as a date.
 */
package Interface.Windows;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import Interface.TimelinePainter;

final class CopyValueListener implements ActionListener {
	private MainWindow panel;
	
	CopyValueListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Unlike the elapsed listener, no marker time is subtracted; the value is the cursor
		// position alone.
		String valueString = TimelinePainter.numberFormat.format(panel.plotter.cursorTime);
		StringSelection selection = new StringSelection(valueString);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(selection, null);
	}
}
