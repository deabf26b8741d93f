/*
 * Moves the selected layout or filter node one place down, both in the dataset tree and in the
 * list behind it. For a Layout that list is viewDocument.layouts, and for a FilterNode it is its
 * layout's predicates. Each is changed by removing the node and inserting it one index later.
 * After a move the node is reselected and the dataset reloaded. No selection, another node kind,
 * or a node already last changes nothing.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import eventviewer.FilterNode;
import eventviewer.Layout;

final class MoveDownListener implements ActionListener {
	
	//================================================================
	// Data
	//================================================================

	private MainWindow plot;

	//================================================================
	// Constructor
	//================================================================
	
	MoveDownListener(MainWindow plot) {
		this.plot = plot;
	}
	
	//================================================================
	// Actions
	//================================================================	
	
	@Override public final void actionPerformed(ActionEvent e) {
		final DefaultTreeModel treeModel = (DefaultTreeModel) plot.datasetTree.getModel();

		final TreePath tp = plot.datasetTree.getSelectionPath();
		if (tp != null) {
			final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
			if (treeNode instanceof Layout) {
				final Layout layoutNode = (Layout) treeNode;

				final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treeNode.getParent();
				final int i = parent.getIndex(treeNode);
				// The tree index is reused for viewDocument.layouts, so both orders must match.
				// With 3 children a node at index 1 moves to 2, while one at index 2 stays put.
				if (i < parent.getChildCount() - 1) {
					treeModel.removeNodeFromParent(treeNode);
					treeModel.insertNodeInto(treeNode, parent, i + 1);
					plot.viewDocument.layouts.remove(layoutNode);
					plot.viewDocument.layouts.add(i + 1, layoutNode);

					// Removing the node drops its selection, so the selection is set again from
					// the node's new path.
					plot.datasetTree.setSelectionPath(new TreePath(treeNode.getPath()));
					plot.reloadDataset();
				}
			}
			else if (treeNode instanceof FilterNode) {
				final FilterNode filterNode = (FilterNode)treeNode;
				final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treeNode.getParent();

				// Here the index comes from predicates and is also used as the tree position, so
				// the parent's children must follow the predicates order.
				final int i = filterNode.layout.predicates.indexOf(filterNode);
				if (i < filterNode.layout.predicates.size() - 1) {
					treeModel.removeNodeFromParent(treeNode);
					treeModel.insertNodeInto(treeNode, parent, i + 1);
					filterNode.layout.predicates.remove(filterNode);
					filterNode.layout.predicates.add(i + 1, filterNode);

					plot.datasetTree.setSelectionPath(new TreePath(treeNode.getPath()));
					plot.reloadDataset();
				}
			}
		}
	}
}
