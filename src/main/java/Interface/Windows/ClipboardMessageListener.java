package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Tells the user the sorted sources are on the clipboard.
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
		SourcesWindow owner = this.window;
		// This listener only shows the notice; it copies nothing itself.
		JOptionPane.showMessageDialog(owner, "The sorted sources have been copied to the clipboard");		
	}
}//END
