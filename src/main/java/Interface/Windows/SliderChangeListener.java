/*
 * On every slider change, broadcasts scalar1Field with the slider position divided by 100. The
 * float cast comes first, so a position of 75 is sent as 0.75 and not truncated to 0.
 */
package Interface.Windows;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderChangeListener implements ChangeListener {

	private TCPEventConsole	console;

	private final JSlider	slider;

	/**
	 * Creates a new instance of SliderChangeListener
	 */
	SliderChangeListener(final TCPEventConsole console, final JSlider slider) {
		this.console = console;
		this.slider = slider;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		console.broadcast(console.scalar1Field.getText(), (float) slider.getValue() / 100);
	}
}
