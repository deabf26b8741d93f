package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the FilePropertiesDialog it was built with and releases its window.
 */
final class DisposeListener implements ActionListener {
    private FilePropertiesDialog window;

    DisposeListener(FilePropertiesDialog dialog) {
        this.window = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.window.dispose();
    }
}
