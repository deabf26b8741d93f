/*
 * Calls reset on the stored EventProcessorWindow for every action, exactly as ClearActionListener
 * does.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {
  private EventProcessorWindow window;

  ResetActionListener(EventProcessorWindow editor) {
    this.window = editor;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.window.reset();
  }
}
