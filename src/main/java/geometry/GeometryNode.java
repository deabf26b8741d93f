package geometry;

import java.awt.Graphics2D;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

/**
 * A shape drawn on an axis. getOptions gives label -> editor components (JComponent[]) for
 * GeometryOptionWindow, and setOptions reads the same components back.
 */
public abstract class GeometryNode extends DefaultMutableTreeNode {
	public Axis axis;

	public GeometryNode(Axis axis) {
		this.axis = axis;
	}

	public abstract TreeMap getOptions();

	public abstract void setOptions(TreeMap options);

	/**
	 * Same arguments as Axis.drawAxis: the plot rectangle, its start time and span, its top
	 * value and its (negative) value span.
	 */
	public abstract void draw(Graphics2D g, int x, int y, int width, int height, double startTime,
			float ymax, double span, float yspan);

	public abstract void readXml(Element element);

	// also writes the "type" attribute that Axis.readXml reads back
	public abstract void writeXml(Element element);

	public abstract String toString();
}
