/*
 * Commits the query window's fields with applyFields and leaves the window open.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QueryApplyListener implements ActionListener {
	private TCubeQueryWindow queryWindow;

	QueryApplyListener(TCubeQueryWindow queryWindow) {
		this.queryWindow = queryWindow;
	}

	public final void actionPerformed(ActionEvent actionEvent) {
		queryWindow.applyFields();
	}
}
