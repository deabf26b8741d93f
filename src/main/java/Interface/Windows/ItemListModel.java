package Interface.Windows;

import javax.swing.DefaultListModel;

/**
 * The list model holding the scans of a {@link TCubePropertiesWindow}; allows
 * a single entry to be redrawn after it was edited.
 */
final class ItemListModel extends DefaultListModel {

	ItemListModel(TCubePropertiesWindow properties) {
		super();
	}

	/**
	 * Tells the list that one row changed so it redraws that entry.
	 */
	public final void refreshItem(int index) {
		fireContentsChanged(this, index, index);
	}
}
