package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

final class OpenFileListener3 implements ActionListener {
	
		private EventProcessorEditorWindow refInsser;
		
	OpenFileListener3(final EventProcessorEditorWindow stInsser)
      {
		this.refInsser = stInsser;
	  }

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Proceeds only when confirmDiscard returns false, the same test CloseWindowListener
		// applies before disposing.
		if(!refInsser.confirmDiscard()){
		final JFileChooser fileChooser = new JFileChooser();
		final FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"tit files (*.tit)", "tit");
		fileChooser.addChoosableFileFilter(filter);
		// The tit filter is preselected, but the chooser's all-files filter stays available.
		fileChooser.setFileFilter(filter);
		
			int stFile = fileChooser.showOpenDialog(null);
			if (stFile == JFileChooser.APPROVE_OPTION){
				final String path = fileChooser.getSelectedFile().getPath();
				fileChooser.getSelectedFile().getParent();
				refInsser.openFile(path);
			}
			
		}
	}
}
