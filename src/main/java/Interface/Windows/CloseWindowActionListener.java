/*
 * Disposes the EventProcessorWindow given at construction whenever an action fires. The event
 * contents are ignored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseWindowActionListener implements ActionListener {
  private EventProcessorWindow window;

  CloseWindowActionListener(EventProcessorWindow editor) {
    this.window = editor;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.window.dispose();
  }
}
