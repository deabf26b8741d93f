/*
 * Saved view position: a named time window plus vertical scroll and height. applyTo copies these
 * values onto a TimelinePainter and its model's filter.
 */
package eventviewer;

import javax.swing.tree.DefaultMutableTreeNode;

import Interface.TimelinePainter;

public final class PositionNode extends DefaultMutableTreeNode
{
	public ViewsNode views = null;
	public String name = "";
	public double timeWindowSize = 20;
	public double timeWindowBegin = 0;
	public float vCursor = 0;
	public float vWindowSize = 10;
	public String currentFilter = null;

	public PositionNode(ViewsNode views_){
		views = views_;
	}
	
	public final String toString(){
		return name;
	}

	/**
	 * Overwrites the painter's span, start time, scroll offset, total height and model filter; a
	 * null currentFilter is copied as null.
	 */
	public final void applyTo(TimelinePainter t){
		t.span = timeWindowSize;
		t.startTime = timeWindowBegin;
		t.scrollOffset = vCursor;
		t.totalHeight = vWindowSize;
		t.model.filter = currentFilter;
	}
}
