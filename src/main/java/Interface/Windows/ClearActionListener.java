/*
 * Forwards every action event to reset on the EventProcessorWindow given at construction. The
 * event itself is ignored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearActionListener implements ActionListener {
  private EventProcessorWindow window;

  ClearActionListener(EventProcessorWindow editor) {
    this.window = editor;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.window.reset();
  }
}
