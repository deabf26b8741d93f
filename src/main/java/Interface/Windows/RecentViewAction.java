package Interface.Windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RecentViewAction extends AbstractAction {
	private MainWindow mainWindow;
	private final String actionName;

	RecentViewAction(MainWindow w, String name, String actionName) {
		super(name);
		this.mainWindow = w;
		this.actionName = actionName;
	}

	/**
	 * actionName is the view file to load. Nothing is loaded unless confirmOpenNew returns true.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (this.mainWindow.confirmOpenNew())
			this.mainWindow.loadViewFile(this.actionName, false);
	}
}
