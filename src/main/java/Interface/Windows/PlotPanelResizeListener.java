/*
 * On every resize, replaces the panel's PlotCanvas with one sized to the panel divided by its
 * scale, so a 641x400 panel at scale 2 gets a 320x200 canvas.
 */
package Interface.Windows;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import plot.PlotCanvas;

final class PlotPanelResizeListener extends ComponentAdapter {
	
	private PlotPanel panel;
	
	PlotPanelResizeListener(PlotPanel panel) {
		super();
		this.panel=panel;
	}
	
	/** Recreates the plot canvas when the panel is resized*/
	public final void componentResized(ComponentEvent componentEvent) {
		this.panel.plot=new PlotCanvas(this.panel.getWidth()/this.panel.scale, this.panel.getHeight()/this.panel.scale);
	}
}
