package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AttributesOkListener implements ActionListener {

	private TCubeListAttributes	attributes;

	AttributesOkListener(final TCubeListAttributes attributes) {
		this.attributes = attributes;
	}

	/**
	 * Reads the chosen table and the first cell of the selected row, if any, then disposes the
	 * dialog.
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		attributes.tableComboBox.getSelectedItem();
		if (attributes.attributeTable.getSelectedRow() >= 0)
			attributes.attributeTable.getModel().getValueAt(
					attributes.attributeTable.getSelectedRow(), 0);
		attributes.dispose();
	}
}
