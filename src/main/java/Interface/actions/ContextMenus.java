/*
 * Builds the popup menu for a node of the dataset tree, with one constructor per node kind: the
 * document root, Honey scripts, geometries, axes, layouts, datasets, filter groups, positions,
 * views containers, TCP clients and TCube clients. Most entries wrap an action that holds the
 * window and the clicked node, so the action works on that node when clicked. The Show and Hide
 * entries are given only the window. Which of the two appears is chosen from the node's current
 * hidden flag. The static refreshPosition applies a stored view in the same steps the Set entry
 * uses.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import config.LoadSpec;
import eventviewer.FilterNode;
import eventviewer.Layout;
import eventviewer.PositionNode;
import eventviewer.ViewsNode;
import geometry.Axis;
import geometry.GeometryNode;
import app.scan.HoneyScriptNode;
import app.scan.TCubeNode;
import app.scan.TcpClientNode;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class ContextMenus extends JPopupMenu
{
    /**
     * Root menu: each entry creates a new connection node rather than acting on an existing one.
     */
    public ContextMenus(final MainWindow window) {
        super();
        this.add(new JMenuItem(new AddTcpClientAction(this, "Add TCP client", window)));
        this.add(new JMenuItem(new AddTCubeClientAction(this, "Add TCube client", window)));
        this.add(new JMenuItem(new AddHoneyScriptAction(this, "Add Honey script", window)));
    }
    
    public ContextMenus(final MainWindow window, final HoneyScriptNode node) {
        super();
        this.add(new JMenuItem(new OpenEventProcessorAction(this, "Properties", window, node)));
        this.add(new JMenuItem(new RemoveHoneyScriptAction(this, "Remove", node, window)));
    }
    
    public ContextMenus(final MainWindow window, final GeometryNode geometry) {
        super();
        this.add(new JMenuItem(new EditGeometryOptionAction(this, "Edit", geometry, window)));
        this.add(new JMenuItem(new RemoveGeometryAction(this, "Remove", geometry, window)));
    }
    
    public ContextMenus(final MainWindow window, final Axis axis) {
        super();
        this.add(new JMenuItem(new AddGeometryAction(this, "Add geometry", axis, window)));
    }
    
    public ContextMenus(final MainWindow window, final Layout layout) {
        super();
        // Only one of Show or Hide is offered, picked by the layout's hidden flag, and neither
        // action is handed the layout itself.
        if (layout.hidden) {
            this.add(new JMenuItem(new ShowLayoutAction(this, "Show", window)));
        }
        else {
            this.add(new JMenuItem(new HideLayoutAction(this, "Hide", window)));
        }
        this.add(new JMenuItem(new LayoutPropertiesAction(this, "Properties", layout, window)));
        // This Honey script entry differs from the root menu's: it uses NewEventProcessorAction
        // and passes the layout along.
        this.add(new JMenuItem(new NewEventProcessorAction(this, "Add Honey script", window, layout)));
        this.add(new JMenuItem(new AddPlotAction(this, "Add plot", layout, window)));
        this.add(new JMenuItem(new RemoveLayoutAction(this, "Remove", window, layout)));
        this.add(new JSeparator());
        this.add(new JMenuItem(new ShowSourcesAction(this, "Sources in selection", layout, window)));
        this.add(new JMenuItem(new ShowValueAction(this, "Values on cursor", layout, window)));
    }
    
    public ContextMenus(final MainWindow window, final LoadSpec dataset) {
        super();
        this.add(new JMenuItem(new DatasetPropertiesAction(this, "Properties", dataset, window)));
        this.add(new JMenuItem(new LoadDatasetAction(this, "View dataset", dataset, window)));
        // This entry loads the file from a copy that keeps only path and prefix, as
        // ViewUnfilteredDatasetThread shows.
        this.add(new JMenuItem(new ViewUnfilteredDatasetAction(this, "View dataset without filter", dataset, window)));
        this.add(new JMenuItem(new RemoveDatasetAction(this, "Remove", window, dataset)));
        // This only rewrites the stored path and redraws the node; the data is not reloaded.
        this.add(new JMenuItem(new MakeRelativePathAction(this, "Make path relative", dataset, window)));
    }
    
    public ContextMenus(final MainWindow window, final FilterNode group) {
        super();
        // When hidden is true the first entry is Show, whose action sets hidden to false.
        // Otherwise it is Hide, which sets it to true.
        if (group.hidden) {
            this.add(new JMenuItem(new ShowGroupAction(this, "Show", window)));
        }
        else {
            this.add(new JMenuItem(new HideGroupAction(this, "Hide", window)));
        }
        this.add(new JMenuItem(new ShowSymbolsAction(this, "Show symbols", window, group)));
        this.add(new JMenuItem(new GroupPropertiesAction(this, "Properties", group, window)));
        // Both script generators in this submenu read the group's pattern when clicked, not when
        // the menu is built.
        final JMenu honeyMenu = new JMenu("Honey");
        honeyMenu.add(new JMenuItem(new AddDefaultScriptAction(this, "Add default Honey script", window, group)));
        // Separator resolves to the nested JPopupMenu.Separator class inherited by this class, so
        // it needs no import.
        honeyMenu.add(new Separator());
        honeyMenu.add(new JMenuItem(new AddMovingAverageAction(this, "Add Simple Moving Average", window, group)));
        this.add(honeyMenu);
        this.add(new JMenuItem(new RemoveGroupAction(this, "Remove", group, window)));
    }
    
    /**
     * These are the same steps SetPositionAction runs. The plotter takes the stored view, the
     * filter text is restored from the position, and the repaint comes last so the panel draws
     * both changes.
     */
    public static void refreshPosition(final MainWindow window, final PositionNode position) {
        position.applyTo(window.plotter);
        window.setFilter(position.currentFilter);
        window.plotPanel.repaint();
    }
    
    public ContextMenus(final MainWindow window, final PositionNode position) {
        super();
        this.add(new JMenuItem(new SetPositionAction(this, "Set", position, window)));
        this.add(new JMenuItem(new EditPositionAction(this, "Edit", position, window)));
        this.add(new JMenuItem(new RemovePositionAction(this, "Remove", position, window)));
    }
    
    public ContextMenus(final MainWindow window, final ViewsNode container) {
        super();
        // The new position captures whatever the plotter shows when the entry is clicked, not when
        // the menu opened.
        this.add(new JMenuItem(new AddPositionAction(this, "Add position on current view", container, window)));
        this.add(new JMenuItem(new ExportAllViewsAction(this, "Export picture of all views", container, window)));
    }
    
    public ContextMenus(final MainWindow window, final TcpClientNode client) {
        super();
        // Start/Restart and Stop are both listed every time; the client's state is not checked
        // when building this menu.
        this.add(new JMenuItem(new StartRestartClientAction(this, "Start/Restart", client, window)));
        this.add(new JMenuItem(new StopClientAction(this, "Stop", client, window)));
        this.add(new JMenuItem(new ClientPropertiesAction(this, "Properties", client, window)));
        this.add(new JMenuItem(new RemoveClientAction(this, "Remove", client, window)));
    }
    
    public ContextMenus(final MainWindow window, final TCubeNode client) {
        super();
        this.add(new JMenuItem(new TCubePropertiesAction(this, "Properties", client, window)));
        this.add(new JMenuItem(new RemoveTCubeClientAction(this, "Remove", client, window)));
    }
}
