/*
 * Broadcasts the slider position scaled down by 100 under the name in scalar2Field on every
 * change, so position 75 sends 0.75.
 */
package Interface.Windows;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ConsoleSliderListener implements ChangeListener {
    private TCPEventConsole console;

    private final JSlider slider;

    ConsoleSliderListener(TCPEventConsole tcpEventConsole, JSlider s) {
        console = tcpEventConsole;
        slider = s;
    }

    public void stateChanged(ChangeEvent e) {
        console.broadcast(console.scalar2Field.getText(),
                (float) slider.getValue() / 100);
    }
}
