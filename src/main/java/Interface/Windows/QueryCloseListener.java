/*
 * Disposes the query window without calling applyFields first, unlike the apply-and-close handler.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QueryCloseListener implements ActionListener {
	private TCubeQueryWindow queryWindow;

	QueryCloseListener(TCubeQueryWindow queryWindow) {
		this.queryWindow = queryWindow;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		queryWindow.dispose();
	}
}
