/*
 * Opens a value window whose table is filled for one layout over the time span between the plot's
 * marker and its cursor.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import Interface.Windows.ValueWindow;

import eventviewer.Layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ShowValueAction extends AbstractAction 
{
	private final Layout layout;
	private final MainWindow host;

	ShowValueAction(ContextMenus contextMenus, String name, Layout layout, MainWindow host)
	{
		super(name);
		this.layout = layout;
		this.host = host;
	}

	public void actionPerformed(ActionEvent e) 
	{
		final ValueWindow window = new ValueWindow(); 
		// min and max put the bounds in order whichever way round they are, so a marker at 5 and a
		// cursor at 2 give the range 2 to 5.
		window.fillTable(layout, Math.min(host.plotter.markerTime, host.plotter.cursorTime),
				Math.max(host.plotter.markerTime, host.plotter.cursorTime), host.dataStore);
		window.setVisible(true);
	}
}
