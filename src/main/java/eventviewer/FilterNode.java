/*
 * Tree node for one filter of a layout. It holds a regex pattern, the series names that pattern
 * matched (refilled and sorted by ViewerConfig.setFilter), a style, an optional label and the
 * layout that owns it.
 */
package eventviewer;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

public final class FilterNode extends DefaultMutableTreeNode {
	public boolean checked = false;
	public String pattern = "";
	public ArrayList<String> matchedNames = new ArrayList<String>();
	public SeriesStyle style = new SeriesStyle();
	public boolean hidden = false;
	public Layout layout = null;// the layout owning this filter
	public String label = "";

	public FilterNode(Layout layout){
		// set the layout
		this.layout = layout;
	}
	
	/**
	 * Shows the pattern, then the label in parentheses if non-empty, then the draw type in
	 * brackets if set, e.g. a.* (cpu) [curve].
	 */
	public final String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(pattern);
		if (!label.isEmpty()){
			sb.append(" (" + label + ")");
		}
		if (style.drawType != null){
			sb.append(" [" + style.drawType + "]");
		}
		return sb.toString();
	}
}
