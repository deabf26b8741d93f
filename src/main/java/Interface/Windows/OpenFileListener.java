/*
 * After the main window's confirmOpenNew agrees, offers a file chooser for view files preset to
 * the sce filter, with xml also offered. An approved choice records the path and its folder in the
 * shared preferences and loads the file through loadViewFile.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

final class OpenFileListener implements ActionListener {
	private MainWindow window;

	OpenFileListener(MainWindow window) {
		this.window = window;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		JFileChooser fileChooser = new JFileChooser();
		if (window.confirmOpenNew()) {
			String lastPath;
			// The chooser starts at the file stored under lastOpenView; it stays unset when that
			// key is absent.
			if ((lastPath = MainWindow.preferences.get("lastOpenView", null)) != null) {
				fileChooser.setSelectedFile(new File(lastPath));
			}

			FileNameExtensionFilter xmlFilter = new FileNameExtensionFilter("xml files (*.xml)", "xml");
			fileChooser.addChoosableFileFilter(xmlFilter);
			FileNameExtensionFilter sceFilter = new FileNameExtensionFilter("sce files (*.sce)", "sce");
			fileChooser.addChoosableFileFilter(sceFilter);
			// Setting the sce filter after adding both makes it the one active when the dialog
			// opens.
			fileChooser.setFileFilter(sceFilter);
			int result;
			// Cancelling leaves the preferences and the view untouched.
			if ((result = fileChooser.showOpenDialog(null)) == JFileChooser.APPROVE_OPTION) {
				String filePath = fileChooser.getSelectedFile().getPath();
				String directory = fileChooser.getSelectedFile().getParent();
				System.out.println("Opening : " + filePath + " in " + directory);
				MainWindow.preferences.put("lastOpenPath", filePath);
				MainWindow.preferences.put("lastOpenDir", directory);
				window.loadViewFile(filePath, false);
			}
		}

	}
}
