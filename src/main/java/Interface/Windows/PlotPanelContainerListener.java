package Interface.Windows;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

final class PlotPanelContainerListener extends ContainerAdapter {
	
	private PlotPanel panel;
	
	PlotPanelContainerListener(PlotPanel panel) {
		super();
		this.panel=panel;
	}
	
	/** Flags the panel as removed so the repaint thread stops*/
	public final void componentRemoved(ContainerEvent arg0) {
		// Any child removed from this panel sets the flag that ends RepaintThread's loop.
		this.panel.removed=true;		
	}
}
