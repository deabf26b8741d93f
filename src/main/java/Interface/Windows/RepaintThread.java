/*
 * Requests a panel repaint roughly every 100 ms until the panel is flagged removed or turns
 * invisible; an interrupt also ends the loop.
 */
package Interface.Windows;

final class RepaintThread extends Thread {

	private PlotPanel panel;
	
	RepaintThread(PlotPanel panel) {
		super();
		this.panel=panel;
	}
	
	public final void run() { 
		try {
			while(true) {
				if(this.panel.removed)
					break;
				if(this.panel.isVisible()==false)
					break;
				
				sleep(100); 
				this.panel.repaint();
			}
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
