/*
 * On a double click over a PositionNode in the main window's dataset tree, hands that node to
 * ContextMenus.refreshPosition. The tree is read from plot, while the refresh targets plot2. Other
 * clicks, and clicks away from any row, do nothing.
 */
package Interface.Windows;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

import Interface.actions.ContextMenus;
import eventviewer.PositionNode;

final class TreeDoubleClickListener extends MouseAdapter {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;
	private final MainWindow plot2;

	//================================================================
	// Constructor
	//================================================================
	
	TreeDoubleClickListener(MainWindow plot, MainWindow plot2) {
		this.plot = plot;
		this.plot2 = plot2;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void mousePressed(MouseEvent e) {
		// The row result is discarded; only the path lookup below decides what happens.
		this.plot.datasetTree.getRowForLocation(e.getX(), e.getY());
		TreePath selPath = this.plot.datasetTree.getPathForLocation(e.getX(), e.getY());
		if (selPath == null)
			return;
		Object selObj = selPath.getLastPathComponent();
		if (selObj == null)
			return;

		// getClickCount counts quick successive presses, so the action fires on the second press.
		if(e.getClickCount() == 2 && selObj instanceof PositionNode) {
			PositionNode node = (PositionNode) selObj;
			ContextMenus.refreshPosition(this.plot2, node);
		}		
	}
}
