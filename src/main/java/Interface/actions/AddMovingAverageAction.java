/*
 * Menu action that asks for a window length and builds a Honey script node that runs a simple
 * moving average over one filter group's signals and saves the result. It also adds a matching
 * filter group to the same layout, so the averaged signals get their own entry beside the
 * originals. The script pattern and the new filter both derive from the group's pattern with its
 * trailing $ removed. Cancelling the dialog gives a null answer and changes nothing.
 */
package Interface.actions;

import Interface.Windows.MainWindow;
import eventviewer.FilterNode;
import eventviewer.Layout;
import app.scan.HoneyScriptNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;

final class AddMovingAverageAction extends AbstractAction
{
    private final MainWindow window;
    private final FilterNode group;
    
    AddMovingAverageAction(final ContextMenus menu, final String name, final MainWindow window, final FilterNode group) {
        super(name);
        this.window = window;
        this.group = group;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        String answer = JOptionPane.showInputDialog("What is window length of the moving average?");
        if (answer != null) {
            // A non-numeric answer makes parseDouble throw NumberFormatException here, before any
            // node is created or added.
            double averageLength = Double.parseDouble(answer);
            HoneyScriptNode newNode = new HoneyScriptNode(this.window.viewDocument);
            String basePattern = this.group.pattern;
            // Dropping the end anchor lets a suffix be appended. A group pattern temp.* followed
            // by $ becomes temp.*, and the filter built below then ends in the _SMA[number] suffix
            // plus a new $.
            if (basePattern.endsWith("$")) {
                basePattern = basePattern.substring(0, basePattern.length() - 1);
            }
            newNode.symbolPattern = basePattern + "\n";
            newNode.connectionName = "Auto SMA";
            // The length is written with Double.toString, so an answer of 10 appears in the script
            // as sma $ALL 10.0.
            newNode.script = "# === Simple moving average ===\n\n# Select all the signals\n$ALL = echo \"#.*\"\n\n# Apply a simple moving average and store the results in $TOSAVE\n$TOSAVE = sma $ALL " + Double.toString(averageLength) + "\n\n" + "# Save the content of $TOSAVE. %output is automatically set.\n" + "saveBufferedBin $TOSAVE file:%output\n";
            this.window.viewDocument.connections.add(newNode);
            // Add a filter matching the signals produced by the script
            Layout sourceLayout = this.group.layout;
            FilterNode filterNode = new FilterNode(sourceLayout);
            // The suffix accepts a bracketed decimal with optional sign and exponent at the end of
            // the name, such as _SMA[10.0] or _SMA[2.5e-1].
            filterNode.pattern = basePattern + "_SMA\\[[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?\\]$";
            // The filter goes both into the layout's predicate list and, through the tree model,
            // into the displayed tree. Inserting at getChildCount appends it as the layout's last
            // child.
            sourceLayout.predicates.add(filterNode);
            DefaultTreeModel treeModel = (DefaultTreeModel) this.window.datasetTree.getModel();
            treeModel.insertNodeInto(filterNode, sourceLayout, sourceLayout.getChildCount());
            // Re-applies the text currently in the filter field now that the layout holds the new
            // group.
            this.window.setFilter(this.window.filterField.getText());
            this.window.reloadDataset();
            this.window.reloadDataset();
            this.window.refreshTree();
        }
    }
}
