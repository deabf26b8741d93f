/*
 * Opens the event processor window for an existing HoneyScriptNode, passing the main window along.
 * The node is neither added nor removed, and nothing is reloaded.
 */
package Interface.actions;

import Interface.Windows.EventProcessorWindow;
import Interface.Windows.MainWindow;

import app.scan.HoneyScriptNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenEventProcessorAction extends AbstractAction 
{
	private final MainWindow host;
	private final HoneyScriptNode eventItem;
	
    OpenEventProcessorAction(ContextMenus contextMenus, String text, MainWindow mainWindow, HoneyScriptNode eventItem) 
    {
    	super(text);
    	host = mainWindow;
    	this.eventItem = eventItem;
	}

	public final void actionPerformed(ActionEvent e) 
    {
	    final EventProcessorWindow w = new EventProcessorWindow(host, eventItem);
		w.setVisible(true);
	}
}
