/*
 * Calls refresh, the same method RefreshActionListener calls, on the stored EventProcessorWindow
 * for every action.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
  private EventProcessorWindow window;

  ReloadActionListener(EventProcessorWindow editor) {
    this.window = editor;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.window.refresh();
  }
}
