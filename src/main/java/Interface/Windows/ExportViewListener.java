/*
 * Saves the main window's view document to its current file, then clears the modified flag and
 * refreshes the title. If saving throws, only the stack trace is printed and the flag stays as it
 * was.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

final class ExportViewListener implements ActionListener {
	private MainWindow window;

	ExportViewListener(MainWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		System.out.println("Export view in \"" + window.currentFile + "\"");

		try {
			window.viewDocument.save(window.currentFile);
			window.modified = false;
			window.updateTitle();
		} catch (FileNotFoundException | UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}
}
