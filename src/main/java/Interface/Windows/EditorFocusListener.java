package Interface.Windows;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class EditorFocusListener extends FocusAdapter {
  private EventProcessorWindow window;

  EditorFocusListener(EventProcessorWindow editor) {
    this.window = editor;
  }
  
  /**
   * Every focus gain overwrites detailField with current.output, so current must be non-null by
   * then.
   */
  public final void focusGained(FocusEvent e) {
    this.window.detailField.setText(this.window.current.output);
  }
}
