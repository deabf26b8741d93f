package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener used for the close button of the InfoWindow class.
 *
 * @see InfoWindow
 */
final class CloseButtonListener implements ActionListener {

	//================================================================
	// Data
	//================================================================

	private InfoWindow owner;

	//================================================================
	// Constructor
	//================================================================

	/**
	 * Constructor.
	 *
	 * @param owner The parent InfoWindow.
	 */
	CloseButtonListener(InfoWindow owner) {
		this.owner = owner;
	}

	//================================================================
	// Actions
	//================================================================

	@Override public final void actionPerformed(ActionEvent e) {
		// Same effect as closing from the title bar, because the frame uses DISPOSE_ON_CLOSE.
		owner.dispose();
	}


}
