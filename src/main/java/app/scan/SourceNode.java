/*
 * Base tree node for a data source: it keeps the shared ViewerConfig, saves and restores itself as
 * XML, and loads data through execute, which does nothing unless overridden.
 */
package app.scan;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

import Interface.ProgressLogger;
import config.DatasetLoader;
import eventviewer.ViewerConfig;

public abstract class SourceNode extends DefaultMutableTreeNode {
  public ViewerConfig bus;

  SourceNode(ViewerConfig bus) {
    this.bus = bus;
  }

  public void execute(DatasetLoader loader, ProgressLogger logger) {
  }

  public abstract void writeXml(Element element);

  public abstract void readXml(Element element);
}
