/*
 * Forwards every action to refresh on the EventProcessorWindow stored at construction. Event
 * details are ignored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
  private EventProcessorWindow window;

  RefreshActionListener(EventProcessorWindow editor) {
    this.window = editor;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.window.refresh();
  }
}
