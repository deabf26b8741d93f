package Interface.Windows;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Copies the sorted sources to the clipboard and tells the user.
 */
final class ClipboardMessageListener implements ActionListener {

	 //================================================================
     // Data
     //================================================================
	
	private SourcesWindow window;

	 //================================================================
     // Constructor
     //================================================================
		
	ClipboardMessageListener(SourcesWindow window) {
		super();
		this.window = window;		
	}
	
	 //================================================================
     // Actions
     //================================================================
	
	@Override public final void actionPerformed(ActionEvent e) 
	{		
		// One source per line, in the order the table shows them (view rows, after sorting).
		StringBuilder text = new StringBuilder();
		for (int r = 0; r < window.sourceTable.getRowCount(); r++) {
			text.append(window.sourceTable.getValueAt(r, 0)).append("\n");
		}
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
		JOptionPane.showMessageDialog(window, "The sorted sources have been copied to the clipboard");		
	}
}//END
