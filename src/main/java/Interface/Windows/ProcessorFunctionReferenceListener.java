/*
 * On any action, opens the functions documentation through HoneyScriptNode.openFunctionsDoc. The
 * window passed in is not stored.
 */
package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.scan.HoneyScriptNode;

final class ProcessorFunctionReferenceListener implements ActionListener {
  ProcessorFunctionReferenceListener(EventProcessorWindow window) {}
  
  public final void actionPerformed(ActionEvent e) {
    HoneyScriptNode.openFunctionsDoc();
  }
}
