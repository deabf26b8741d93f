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
		// Remembers the pointer's screen position where the drag starts.
		window.pointerX = e.getXOnScreen();
		window.pointerY = e.getYOnScreen();
	}
}
