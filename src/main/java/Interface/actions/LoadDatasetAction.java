/*
 * Loads one file entry off the event thread: a progress window is created here and handed to a
 * ViewDatasetThread, which does the loading and reports into that window.
 */
package Interface.actions;

import Interface.ProgressLogger;
import Interface.Windows.MainWindow;

import config.LoadSpec;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LoadDatasetAction extends AbstractAction {
	
	private final LoadSpec entry;
	private final MainWindow host;

	LoadDatasetAction(ContextMenus contextMenus, String name, LoadSpec entry, MainWindow host) {
		super(name);
		
		this.entry = entry;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) {
		ProgressLogger progress = MainWindow.createProgressWindow();

		new ViewDatasetThread(this, entry, progress, host).start();
	}
}
