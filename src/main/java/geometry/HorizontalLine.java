/*
 * Draws an orange horizontal line across the plot's width at one value. The value round-trips
 * through a single "Value" text field and a "value" XML attribute written beside the type tag.
 */
package geometry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.w3c.dom.Element;

/**
 * A horizontal line at a value.
 */
public final class HorizontalLine extends GeometryNode {
	public float value = 0;

	public HorizontalLine(Axis axis) {
		super(axis);
	}

	public TreeMap getOptions() {
		TreeMap options = new TreeMap();
		options.put("Value", new JComponent[] { new JTextField(Float.toString(value)) });
		return options;
	}

	public void setOptions(TreeMap options) {
		// A non-numeric entry throws before the assignment, so value keeps its old number.
		value = Float.parseFloat(((JTextField) ((JComponent[]) options.get("Value"))[0]).getText());
	}

	public void draw(Graphics2D g, int x, int y, int width, int height, double startTime, float ymax,
			double span, float yspan) {
		// With ymax 10, yspan -20 and height 200, value 0 maps to y + 100, and a value equal to
		// ymax maps to y.
		int py = (int) (y + (value - ymax) / yspan * height);
		g.setColor(Color.ORANGE);
		g.drawLine(x, py, x + width, py);
	}

	public void readXml(Element element) {
		value = Float.parseFloat(element.getAttribute("value"));
	}

	public void writeXml(Element element) {
		element.setAttribute("type", Geometry.horizontal_line.name());
		element.setAttribute("value", Float.toString(value));
	}

	public String toString() {
		return "horizontal line at " + value;
	}
}
