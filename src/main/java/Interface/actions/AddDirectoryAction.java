/*
 * Lets the user pick a directory and appends it to the view document's file list as a path
 * relative to the document's base directory. It then reloads the dataset and refreshes the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import config.LoadSpec;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

final class AddDirectoryAction extends AbstractAction {
	private final MainWindow host;

	AddDirectoryAction(DataPopupMenu dataPopupMenu, String name, MainWindow mainWindow) {
		super(name);
		
		this.host = mainWindow;
	}

	public void actionPerformed(ActionEvent e) {
		final JFileChooser fc = new JFileChooser();
		String lastOpenPath = MainWindow.preferences.get("lastOpenPath", null);
		
		// When a path has been remembered, it preselects the chooser's starting entry.
		if (lastOpenPath != null) fc.setSelectedFile(new File(lastOpenPath));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		

		final int returnVal = fc.showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Relative to the base directory as when adding a file.
			String relativePath = new File(host.viewDocument.baseDir).toURI().relativize(fc.getSelectedFile().toURI()).getPath();
			// drop the leading slash before a Windows drive letter, e.g. "/C:/..."
			if (relativePath.length() >= 3 && relativePath.charAt(0) == '/' && Character.isUpperCase(relativePath.charAt(1)) && relativePath.charAt(2) == ':') {
				// relativize returns the chosen URI unchanged when it lies outside the base
				// directory, so a path such as "/C:/data/" reaches this point and becomes
				// "C:/data/".
				relativePath = relativePath.substring(1);
			}
			
			host.viewDocument.files.add(new LoadSpec(relativePath, ""));
			host.reloadDataset();
			host.refreshTree();
		}
	}
}
