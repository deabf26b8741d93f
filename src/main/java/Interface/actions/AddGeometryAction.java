/*
 * Adds a geometry under one axis in two dialog steps: the user chooses a geometry type, then
 * confirms its options. Cancelling either step returns without changing anything.
 */
package Interface.actions;

import Interface.Windows.GeometryOptionWindow;
import Interface.Windows.MainWindow;
import Interface.Windows.SelectGeometryWindow;

import geometry.Axis;
import geometry.GeometryFactory;
import geometry.GeometryNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultTreeModel;

final class AddGeometryAction extends AbstractAction
{
	private final Axis axis;
	private final MainWindow host;

	AddGeometryAction(ContextMenus contextMenus, String name, Axis axis, MainWindow host) 
	{
		super(name);
		this.axis = axis;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
	    try
	    {
	    	SelectGeometryWindow selectWindow = new SelectGeometryWindow();
		    selectWindow.setVisible(true);
		    // A null selection ends the action before any node is built.
		    if (selectWindow.selectedGeometry == null) return;
		    
		    GeometryNode node = GeometryFactory.create(axis, selectWindow.selectedGeometry);
		    
		    GeometryOptionWindow optionWindow = new GeometryOptionWindow(node);
		    optionWindow.setVisible(true);
		    if (!optionWindow.confirmed) return;
		    
		    node.setOptions(optionWindow.options);
		    
		    axis.geometries.add(node);
		    // The node goes into the axis's geometry list and into its tree children, and the
		    // model reload of the axis makes the tree show it.
		    axis.add(node);
		    ((DefaultTreeModel) host.datasetTree.getModel()).reload(axis);
		    host.reloadDataset();
	    } catch (Exception ex)
	    {
	    	// Any failure, including one from GeometryFactory.create, is only printed.
	    	ex.printStackTrace();
	    }
	}
}
