package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.scan.HoneyScriptNode;

final class FunctionReferenceActionListener implements ActionListener {
  FunctionReferenceActionListener(EventProcessorEditorWindow window) {}
  
  /**
   * The window argument is not kept; only HoneyScriptNode.openFunctionsDoc is called.
   */
  public final void actionPerformed(ActionEvent e) {
    HoneyScriptNode.openFunctionsDoc();
  }
}
