package plot;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * Makes the small buttons of the main window's toolbar.
 */
public final class ButtonFactory {

	/**
	 * A small "+" button; callers that need another label call setText on it.
	 */
	public static JButton createButton() {
		JButton button = new JButton("+");
		button.setMargin(new Insets(1, 2, 1, 2));
		return button;
	}
}
