/*
 * Creates an event processor seeded from a layout's filters and registers it as a connection of
 * the view document. It then refreshes the dataset and the tree and opens the processor's editor
 * window.
 */
package Interface.actions;

import Interface.Windows.EventProcessorWindow;
import Interface.Windows.MainWindow;

import app.scan.HoneyScriptNode;

import eventviewer.FilterNode;
import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NewEventProcessorAction extends AbstractAction
{

	private final MainWindow host;
	private final Layout layout;
	
    NewEventProcessorAction(ContextMenus contextMenus, String text, MainWindow mainWindow, Layout layout) 
    {
    	super(text);
    	host = mainWindow;
    	this.layout = layout;
	}

	public final void actionPerformed(ActionEvent e) 
    {
		final HoneyScriptNode src = new HoneyScriptNode(host.viewDocument);
		// one pattern line per filter of the layout
		src.symbolPattern = "";
		for (FilterNode node : layout.predicates) {
			// Each pattern ends with a newline, so two filters "a" and "b" give "a\nb\n". A layout
			// with no filters leaves the pattern empty.
			src.symbolPattern += node.pattern + "\n";
		}
		
		host.viewDocument.connections.add(src);
		host.reloadDataset();
		host.refreshTree();
		final EventProcessorWindow w = new EventProcessorWindow(host, src);
	    w.setVisible(true);
	}

}
