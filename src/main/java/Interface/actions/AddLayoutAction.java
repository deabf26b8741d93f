/*
 * Builds a Layout for the view document and shows its properties dialog. Only on confirmation is
 * the layout appended to the document's layouts, followed by a dataset reload and a tree refresh.
 */
package Interface.actions;

import Interface.Windows.LayoutPropertiesDialog;
import Interface.Windows.MainWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AddLayoutAction extends AbstractAction {
	
	private final MainWindow host;

	AddLayoutAction(LayoutPopupMenu layoutPopupMenu, String name, MainWindow host) {
		super(name);
		
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		final Layout entry = new Layout(host.viewDocument);
		final LayoutPropertiesDialog w = new LayoutPropertiesDialog(entry);
		w.setVisible(true);
		
		if (w.confirmed) {
			host.viewDocument.layouts.add(entry);
			host.reloadDataset();
			host.refreshTree();
		}
	}
}
