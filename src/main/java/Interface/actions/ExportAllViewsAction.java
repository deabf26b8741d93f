/*
 * Menu action that writes one PNG per stored position of a views container. The user picks a base
 * path; then, for each position, the plotter is switched to that view and the plot is painted into
 * an image. Each image is saved as the base path plus an underscore, the position name and .png.
 * The chosen path is kept in the shared preferences and offered again next time. Views are applied
 * to the live window, so afterwards the plotter stays on the last position.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import eventviewer.PositionNode;
import eventviewer.ViewsNode;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

final class ExportAllViewsAction extends AbstractAction
{
    private final ViewsNode container;
    private final MainWindow window;
    
    ExportAllViewsAction(final ContextMenus menu, final String name, final ViewsNode container, final MainWindow window) {
        super(name);
        this.container = container;
        this.window = window;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // With no stored entry the chooser starts at its default location.
        String lastPath = MainWindow.preferences.get("lastExportAllView", null);
        if (lastPath != null) {
            chooser.setSelectedFile(new File(lastPath));
        }
        // Cancelling the chooser exits before anything is saved or remembered.
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getPath();
            String folder = chooser.getSelectedFile().getParent();
            File pathAsDirectory = new File(path);
            if (pathAsDirectory.isDirectory()) {
                folder = path;
            }
            System.out.println("Opening : " + path + " in " + folder);
            MainWindow.preferences.put("lastExportAllView", path);
            // Apply each stored view in turn and save it as a PNG image
            for (PositionNode positionNode : this.container.positions) {
                // With base path out/run and a position named zoom, the file is out/run_zoom.png.
                // Positions that share a name write to the same file, and the later one wins.
                String fileName = path + "_" + positionNode.name;
                positionNode.applyTo(this.window.plotter);
                this.window.setFilter(positionNode.currentFilter);
                // repaint only queues a redraw. The image below is drawn directly through
                // paintPlot, so it does not wait for that repaint.
                this.window.plotPanel.repaint();
                int width = this.window.plotPanel.getWidth();
                int height = this.window.plotPanel.getHeight();
                // The image is sized to the panel. A panel with zero width or height
                // makes this constructor throw.
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                this.window.paintPlot(g);
                try {
                    // A failed write for one view is printed, and the loop goes on to the next
                    // position.
                    ImageIO.write(image, "png", new File(fileName + ".png"));
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
