package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.scan.HoneyScriptNode;

/**
 * The window argument is not kept; only HoneyScriptNode.openBeginnersGuide is called.
 */
final class HelpActionListener implements ActionListener {
  HelpActionListener(EventProcessorEditorWindow window) {}
  
  public final void actionPerformed(ActionEvent e) {
    HoneyScriptNode.openBeginnersGuide();
  }
}
