/*
 * A tree node whose user object is the given name.
 */
package Interface.Windows;

import javax.swing.tree.DefaultMutableTreeNode;

final class NamedTreeNode extends DefaultMutableTreeNode {
	
	
	NamedTreeNode(MainWindow plot, Object name) {
		super(name);
	}
}
