/*
 * Asks for a .sce path, records it as the current and a recent view, saves the view document
 * there, and clears the modified flag and refreshes the title only when saving succeeds.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

final class SaveViewListener implements ActionListener {
	private MainWindow window;
	
	SaveViewListener(MainWindow window) {
		this.window = window;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Save the current view");
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Preselecting the current file makes the dialog default to that name.
		if (window.currentFile != null) { fileChooser.setSelectedFile(new File(window.currentFile)); }
		FileNameExtensionFilter sceFilter = new FileNameExtensionFilter("sce files (*.sce)", "sce");
		fileChooser.addChoosableFileFilter(sceFilter);
		fileChooser.setFileFilter(sceFilter);
		if (fileChooser.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
			String fileName = fileChooser.getSelectedFile().getPath();
			// The extension check ignores case, so view.SCE is kept as is while view becomes
			// view.sce.
			if (!fileName.toLowerCase().endsWith(".sce")) { fileName += ".sce"; }
			// filePath is the parent folder and is used only in the printed message.
			String filePath = fileChooser.getSelectedFile().getParent();
			System.out.println("Save view in \"" + fileName + "\" in " + filePath);
			// currentFile and the recent list change before the save, so they keep the new name
			// even when saving fails.
			window.currentFile = fileName;
			window.addRecentView(fileName);
			try { window.viewDocument.save(fileName); }
			catch (FileNotFoundException | UnsupportedEncodingException e1) { e1.printStackTrace(); return; }
			window.modified = false;
			window.updateTitle();
		}
	}
}
