package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.SourcesWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowSourcesAction extends AbstractAction 
{
	private final Layout layout;
	private final MainWindow host;

	ShowSourcesAction(ContextMenus contextMenus, String name, Layout layout, MainWindow host)
	{
		super(name);
		this.layout = layout;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
		final SourcesWindow window = new SourcesWindow(); 
		// Lists the layout's sources between the marker and the cursor, earlier to later, taken
		// from the host's data store.
		window.setSources(layout, Math.min(host.plotter.markerTime, host.plotter.cursorTime),
				Math.max(host.plotter.markerTime, host.plotter.cursorTime), host.dataStore);
		window.setVisible(true);
	}
}
