/*
 * Picks an icon and a background for each dataset-tree row by node kind. The checks run in a fixed
 * order: Layout, FilterNode, then user objects 'layouts', 'datasets' or 'connections', then
 * LoadSpec, Axis, ViewsNode, and last a fallback to the file icon. Hidden layouts, hidden filters
 * and disabled load specs are drawn opaque on a light blue background, and every other row is left
 * transparent.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import geometry.Axis;
import config.LoadSpec;
import eventviewer.FilterNode;
import eventviewer.Layout;
import eventviewer.ViewsNode;

final class NodeCellRenderer extends DefaultTreeCellRenderer {
	
	//================================================================
	// Data
	//================================================================

	private Icon dirIcon;
	private Icon fileIcon;
	private Icon layoutsIcon;
	private Icon negPlotIcon;
	private Icon penIcon;

	//================================================================
	// Constructor
	//================================================================
	
	NodeCellRenderer(MainWindow plot) {
		dirIcon = new ImageIcon(MainWindow.class.getResource("/Resources/dir.png"));
		fileIcon = new ImageIcon(MainWindow.class.getResource("/Resources/file.png"));
		// The layouts folder uses the same image as the plain directory icon.
		layoutsIcon = new ImageIcon(MainWindow.class.getResource("/Resources/dir.png"));
		negPlotIcon = new ImageIcon(MainWindow.class.getResource("/Resources/negplot.png"));			
		penIcon = new ImageIcon(MainWindow.class.getResource("/Resources/pen2.png"));			

	}
	
	
	//================================================================
	// Actions
	//================================================================

	@Override public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
		boolean leaf, int row, boolean hasFocus) {
		// The base call sets the text and selection colors; the icon and opacity set below
		// override its defaults.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Every value must be a DefaultMutableTreeNode; any other type throws ClassCastException.
		final DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		
		if (node instanceof Layout) {

			final Layout layout = (Layout)node;
			if (layout.hidden) {
				// Opacity is set in every branch because one renderer component is reused for all
				// rows. A row left opaque would tint the next row drawn.
				setOpaque(true);
				setBackground(new Color(200, 200, 255));
			}
			else {
				setOpaque(false);
			}
			
			setIcon(this.negPlotIcon);			
		}
		else if (node instanceof FilterNode) {
			final FilterNode filterNode = (FilterNode)node;
			if (filterNode.hidden) {
				setOpaque(true);
				setBackground(new Color(200, 200, 255));
			}
			else {
				setOpaque(false);
			}

			setIcon(this.penIcon);
		}
		else if (node.getUserObject() != null && node.getUserObject().equals("layouts")) {
			setOpaque(false);
			setIcon(this.layoutsIcon);
		}
		else if (node.getUserObject() != null && node.getUserObject().equals("datasets")) {
			setOpaque(false);
			setIcon(this.dirIcon);
		}
		else if (node.getUserObject() != null && node.getUserObject().equals("connections")) {
			setOpaque(false);
			setIcon(this.dirIcon);
		}
		else if (node instanceof LoadSpec) {
			final LoadSpec loadSpec = (LoadSpec)node;
			// Disabled load specs get the same light-blue highlight as hidden layouts and hidden
			// filters.
			if (!loadSpec.enabled) {
				setOpaque(true);
				setBackground(new Color(200, 200, 255));
			}
			else {
				setOpaque(false);
			}

			setIcon(this.fileIcon);
		}
		else if (node instanceof Axis) {

			setOpaque(false);
			setIcon(this.dirIcon);
		}
		else if (node instanceof ViewsNode) {

			setOpaque(false);
			setIcon(this.dirIcon);
		}
		else {
			setOpaque(false);
			setIcon(this.fileIcon);
		}
			
		// Returns this shared component, as DefaultTreeCellRenderer does.
		return this;
	}
	
	
}
