/*
 * Lets the user choose a .tit file and opens it in the editor, but only when confirmDiscard
 * returns false.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

final class OpenScriptListener implements ActionListener {
	
		private EventProcessorEditorWindow window;
		
	OpenScriptListener(final EventProcessorEditorWindow window)
      {
		this.window = window;
	  }

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if(!window.confirmDiscard()){
		final JFileChooser fileChooser = new JFileChooser();
		final FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"tit files (*.tit)", "tit");
		fileChooser.addChoosableFileFilter(filter);
		// Making the filter current shows .tit files first, while the chooser still offers its
		// accept-all filter.
		fileChooser.setFileFilter(filter);
		
			// A null parent gives the dialog no owner frame.
			int result = fileChooser.showOpenDialog(null);
			if (result == JFileChooser.APPROVE_OPTION){
				final String path = fileChooser.getSelectedFile().getPath();
				fileChooser.getSelectedFile().getParent();
				window.openFile(path);
			}
			
		}
	}
}
