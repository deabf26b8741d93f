package Interface.Windows;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import plot.PlotCanvas;

@SuppressWarnings("serial")
/** The drawing panel of the main plot
*/
public final class PlotPanel extends JPanel {
	
	private BufferedImage bufferImage = null;
	private Graphics2D bufferGraphics = null;
	
	PlotCanvas plot;
	private Thread repaintThread;
	
	/**
	 * The canvas is built at panel size / scale and painted back at this factor. An 800x600 panel
	 * uses a 400x300 canvas.
	 */
	int scale=2;
	boolean removed=false;
	
	/** Creates the panel and starts the repaint thread*/
	public PlotPanel() {
		super();
		this.addContainerListener(new PlotPanelContainerListener(this));
		this.addComponentListener(new PlotPanelResizeListener(this));

		this.plot=new PlotCanvas(100,100);
		// Runs until the panel is flagged removed or stops being visible.
		this.repaintThread = new RepaintThread(this);	 
		this.repaintThread.start(); 
	}
	
	/** Paints the plot through an off-screen buffer*/
	public final void paintComponent(Graphics graphics) {
		int triggerW = getWidth();
		int triggerH = getHeight();
		Graphics g=graphics;
		
		/* Create the image */
		if((bufferImage==null)||(triggerW!=bufferImage.getWidth())||(triggerH!=bufferImage.getHeight())) {
			this.bufferImage = new BufferedImage(triggerW, triggerH, BufferedImage.TYPE_INT_RGB);
			this.bufferGraphics = (Graphics2D)this.bufferImage.getGraphics();	
			this.bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}
			
		/* Update the plot */
		this.plot.update();
		/* Paint the image*/
		this.plot.paint(this.bufferGraphics, this.scale, this.scale);
		g.drawImage(this.bufferImage, 0, 0, null);
	}
}
