/*
 * Shows the dataset tree's context popup when the right button is released. A click on a row
 * already in the selection keeps the whole selection, while a click on an unselected row selects
 * only that row. Either way, the popup opens for the clicked node. A click outside the row's
 * bounds clears the selection.
 */
package Interface.Windows;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class PopupMenuMouseListener extends MouseAdapter {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	PopupMenuMouseListener(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			TreePath tp = plot.datasetTree.getPathForLocation(e.getX(), e.getY());
			
			Rectangle pathBounds = plot.datasetTree.getUI().getPathBounds(plot.datasetTree, tp);
			// The click counts only if it falls inside the clicked row's bounds; otherwise the
			// selection is cleared.
			if (pathBounds != null && pathBounds.contains(e.getX(), e.getY())) {
				TreePath[] selectedTreePaths = plot.datasetTree.getSelectionPaths();
				// With nothing selected, the clicked row becomes the selection before the popup
				// opens.
				if (selectedTreePaths == null) {
					plot.datasetTree.setSelectionPath(tp);
					selectedTreePaths = plot.datasetTree.getSelectionPaths();

					DefaultMutableTreeNode treeNodeBR = (DefaultMutableTreeNode) tp.getLastPathComponent();
					plot.showTreePopup(treeNodeBR, e, pathBounds);
				}
				else {
					// Busco el tp en los seleccionados
					boolean matches = false;
					// A right click inside a multi-row selection keeps every selected row, unlike
					// a click on an unselected row below.
					for (int i = 0; i < selectedTreePaths.length; i++) {
						if (selectedTreePaths[i].equals(tp)) {
							matches = true;

							DefaultMutableTreeNode treeNodeBR = (DefaultMutableTreeNode) tp.getLastPathComponent();
							plot.showTreePopup(treeNodeBR, e, pathBounds);
						}
					}

					// The clicked row was not among the selected ones, so it replaces the whole
					// selection.
					if (!matches) {
						// Nodo no seleccionado
						plot.datasetTree.setSelectionPath(tp);
						selectedTreePaths = plot.datasetTree.getSelectionPaths();

						DefaultMutableTreeNode treeNodeBR = (DefaultMutableTreeNode) tp.getLastPathComponent();
						plot.showTreePopup(treeNodeBR, e, pathBounds);
					}
				}
			}
			else
				plot.datasetTree.setSelectionPath(null);
		}
	}
}
