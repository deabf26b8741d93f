package Interface.Windows;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DragStartListener extends MouseAdapter {
	private ProgressBarWindow window;
	
	DragStartListener(ProgressBarWindow window) {
		this.window = window;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		// processedCount and totalCount hold the pointer's screen x and y here.
		window.processedCount = e.getXOnScreen();
		window.totalCount = e.getYOnScreen();
	}
}
