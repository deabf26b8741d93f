/*
 * Menu action that rewrites a dataset's stored path relative to the view document's base
 * directory, using URI relativization, and redraws its tree node. It proceeds only when a file
 * exists at the stored path. Otherwise it shows a message and leaves the path as it was.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import config.LoadSpec;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;

final class MakeRelativePathAction extends AbstractAction
{
    private final LoadSpec dataset;
    private final MainWindow window;
    
    MakeRelativePathAction(final ContextMenus menu, final String name, final LoadSpec dataset, final MainWindow window) {
        super(name);
        this.dataset = dataset;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        File datasetFile = new File(this.dataset.path);
        if (datasetFile.exists()) {
            File baseDirectory = new File(this.window.viewDocument.baseDir);
            URI fileURI = datasetFile.toURI();
            URI baseURI = baseDirectory.toURI();
            // With base /data/proj/ and file /data/proj/runs/a.bin the result is runs/a.bin. If
            // the file is not under the base, relativize returns the file URI unchanged and the
            // path stays absolute. toURI ends the base with a slash only when it is an existing
            // directory, and getPath decodes escapes such as %20 back to spaces.
            URI relativeURI = baseURI.relativize(fileURI);
            String relativePath = relativeURI.getPath();
            this.dataset.path = relativePath;
            ((DefaultTreeModel) this.window.datasetTree.getModel()).reload(this.dataset);
        }
        else {
            JOptionPane.showMessageDialog(null, "Cannot find this file. Cannot compute relative path.");
        }
    }
}
