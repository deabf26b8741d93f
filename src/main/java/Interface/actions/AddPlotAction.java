/*
 * Adds a filter node to a given layout once the user confirms its plot properties dialog;
 * cancelling discards the node.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.PlotPropertiesDialog;

import eventviewer.FilterNode;
import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class AddPlotAction extends AbstractAction 
{

	private final Layout layout;
	private final MainWindow host;

	AddPlotAction(ContextMenus contextMenus, String name, Layout layout, MainWindow host)
	{
		super(name);
		this.layout = layout;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
		final FilterNode item = new FilterNode(layout);
		final PlotPropertiesDialog dialog = new PlotPropertiesDialog(item);
		dialog.setVisible(true);
		
		if (dialog.confirmed) {
			// The node is kept both in the layout's predicates and as a tree child of the layout.
			layout.predicates.add(item);
			
			final DefaultTreeModel tree = (DefaultTreeModel) host.datasetTree.getModel();
			// Inserting at index getChildCount places the node last and fires the model's
			// insertion event, so the tree updates without a full reload.
			tree.insertNodeInto(item, layout, layout.getChildCount());
			
			host.setFilter(host.filterField.getText());
			host.reloadDataset();
		}
	}
}
