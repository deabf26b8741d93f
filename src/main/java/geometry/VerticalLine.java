/*
 * Draws an orange vertical line across the plot's height at one time. The time round-trips through
 * a single "Time" text field and a "time" XML attribute written beside the type tag.
 */
package geometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * A vertical line at a time, in seconds like the plotter's time axis.
 */
public final class VerticalLine extends GeometryNode {
	public double time = 0;

	public VerticalLine(Axis axis) {
		super(axis);
	}

	public TreeMap getOptions() {
		TreeMap options = new TreeMap();
		options.put("Time", new JComponent[] { new JTextField(Double.toString(time)) });
		return options;
	}

	public void setOptions(TreeMap options) {
		// A non-numeric entry throws before the assignment, so time keeps its old value.
		time = Double.parseDouble(((JTextField) ((JComponent[]) options.get("Time"))[0]).getText());
	}

	public void draw(Graphics2D g, int x, int y, int width, int height, double startTime, float ymax,
			double span, float yspan) {
		// With startTime 100, span 50 and width 200, time 125 maps to x + 100. Times outside the
		// span give a px outside x..x+width.
		int px = (int) (x + (time - startTime) / span * width);
		g.setColor(Color.ORANGE);
		g.drawLine(px, y, px, y + height);
	}

	public void readXml(Element element) {
		time = Double.parseDouble(element.getAttribute("time"));
	}

	public void writeXml(Element element) {
		element.setAttribute("type", Geometry.vertical_line.name());
		element.setAttribute("time", Double.toString(time));
	}

	public String toString() {
		return "vertical line at " + time;
	}
}
