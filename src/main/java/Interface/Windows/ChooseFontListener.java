/*
 * Opens a font selection window seeded with the plotter's current font name and size, then applies
 * the chosen font and repaints the plot.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseFontListener implements ActionListener {
	private MainWindow panel;
	
	ChooseFontListener(MainWindow panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			FontSelectionWindow fontSelector = new FontSelectionWindow(panel.plotter.fontName, Integer.toString(panel.plotter.fontSize));
			fontSelector.setVisible(true);
			// A null fontName leaves the plotter font unchanged and skips the repaint.
			if (fontSelector.fontName == null) { return; }
			panel.plotter.setFont(fontSelector.fontName, fontSelector.fontSize);
			panel.plotPanel.repaint();
		}
		catch (Exception e1) { e1.printStackTrace(); }
	}
}
