/*
 * Mirrors dataset-tree selection into node flags. A selected FilterNode gets checked set and a
 * selected Layout gets enabled set, while deselection clears these flags. The plot panel repaints
 * after each change.
 */
package Interface.Windows;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import eventviewer.FilterNode;
import eventviewer.Layout;

final class TreeSelectionHandler implements TreeSelectionListener {

	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================

	TreeSelectionHandler(MainWindow plot) {
		this.plot = plot;
	}

	//================================================================
	// Actions
	//================================================================

	@Override public final void valueChanged(TreeSelectionEvent e) {
		// getPaths lists both added and removed paths, so one event can set some flags and clear
		// others; isAddedPath tells which is which.
		for (final TreePath tp : e.getPaths()) {
			final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tp.getLastPathComponent();

			if (treeNode instanceof FilterNode) {
				final FilterNode node = (FilterNode) treeNode;
				// Selecting a new filter, for example, checks it and unchecks the filter that lost
				// the selection, both in one event.
				node.checked = e.isAddedPath(tp);
				plot.plotPanel.repaint();
			}
			else if (treeNode instanceof Layout) {
				final Layout node = (Layout) treeNode;
				node.enabled = e.isAddedPath(tp);
				plot.plotPanel.repaint();
			}
		}
	}
}
