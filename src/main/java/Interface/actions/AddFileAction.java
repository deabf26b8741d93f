/*
 * Lets the user pick a data file, filtered by one of four extensions, and appends it to the view
 * document's file list as a path relative to the base directory. It then reloads the dataset and
 * refreshes the tree.
 */
package Interface.actions;

import Interface.Windows.MainWindow;

import config.LoadSpec;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

final class AddFileAction extends AbstractAction {
	
	private final MainWindow host;

	AddFileAction(DataPopupMenu dataPopupMenu, String name, MainWindow host) {
		super(name);
		
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		final JFileChooser fc = new JFileChooser();
		String lastOpenPath = MainWindow.preferences.get("lastOpenPath", null);
		
		if (lastOpenPath != null) fc.setSelectedFile(new File(lastOpenPath));
		
		for (String extension : new String[] { "csv", "evt", "bin", "sevt" })
		{
			final FileNameExtensionFilter filter = new FileNameExtensionFilter(extension + " files (*." + extension + ")", extension);
			fc.addChoosableFileFilter(filter);
			// Each pass also makes its filter the current one, so the last filter, sevt, is active
			// when the dialog opens.
			fc.setFileFilter(filter);
		}

		final int returnVal = fc.showOpenDialog(null);
		// Cancelling the dialog leaves the document untouched.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String relativePath = new File(host.viewDocument.baseDir).toURI().relativize(fc.getSelectedFile().toURI()).getPath();
			// drop the leading slash before a Windows drive letter, e.g. "/C:/..."
			if (relativePath.length() >= 3 && relativePath.charAt(0) == '/' && Character.isUpperCase(relativePath.charAt(1)) && relativePath.charAt(2) == ':') {
				// A file outside the base directory keeps its absolute URI path, so "/C:/x.csv"
				// becomes "C:/x.csv".
				relativePath = relativePath.substring(1);
			}
			
			host.viewDocument.files.add(new LoadSpec(relativePath, ""));
			host.reloadDataset();
			host.refreshTree();
		}
	}
}
