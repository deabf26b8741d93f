package Interface.Windows;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RecentViewAction extends AbstractAction {
	private MainWindow mainWindow;
	private final String viewPath;

	RecentViewAction(MainWindow w, String name, String viewPath) {
		super(name);
		this.mainWindow = w;
		this.viewPath = viewPath;
	}

	/**
	 * viewPath is the view file to load. Nothing is loaded unless confirmOpenNew returns true.
	 */
	public final void actionPerformed(ActionEvent e) {
		if (this.mainWindow.confirmOpenNew())
			this.mainWindow.loadViewFile(this.viewPath, false);
	}
}
