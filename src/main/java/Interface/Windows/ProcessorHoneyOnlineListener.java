package Interface.Windows;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.scan.HoneyScriptNode;

final class ProcessorHoneyOnlineListener implements ActionListener {
  ProcessorHoneyOnlineListener(EventProcessorWindow window) {}
  
  public final void actionPerformed(ActionEvent e) {
    // The window argument is not kept; only HoneyScriptNode.openHomePage is called.
    HoneyScriptNode.openHomePage();
  }
}
