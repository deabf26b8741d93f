package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.SourcesWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowSourcesAction extends AbstractAction 
{
	private final Layout folder;
	private final MainWindow host;

	ShowSourcesAction(ContextMenus contextMenus, String string, Layout folder, MainWindow host)
	{
		super(string);
		this.folder = folder;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
		final SourcesWindow window = new SourcesWindow(); 
		// Lists the layout's sources over the plotter's current time range, min to max, taken from
		// the host's data store.
		window.setSources(folder, host.plotter.minTime, host.plotter.maxTime, host.dataStore);
		window.setVisible(true);
	}
}
