/*
 * Moves the progress window by the pointer's movement since the last event, using pointerX and
 * pointerY, which a press listener seeds.
 */
package Interface.Windows;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter {
	private ProgressBarWindow window;
	
	DragListener(ProgressBarWindow window) {
		this.window = window;
	}
	
	@Override
	public final void mouseDragged(MouseEvent e) {
		Point location = window.getLocation();
		// Example: the pointer moving from x 100 to 110 shifts the window 10 pixels right.
		int deltaX = e.getXOnScreen() - window.pointerX;
		int deltaY = e.getYOnScreen()- window.pointerY;
		window.pointerX = e.getXOnScreen();
		window.pointerY = e.getYOnScreen();
		// Move window to this position
		window.setLocation(location.x + deltaX, location.y + deltaY);
	}
}
