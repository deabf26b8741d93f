/*
 * Commits the query window's fields with applyFields, then disposes the window, so the fields are
 * read before it goes away.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QueryApplyCloseListener implements ActionListener {
	private TCubeQueryWindow queryWindow;

	QueryApplyCloseListener(TCubeQueryWindow queryWindow) {
		this.queryWindow = queryWindow;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		queryWindow.applyFields();
		queryWindow.dispose();
	}
}
