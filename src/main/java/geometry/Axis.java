package geometry;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tree node holding the geometries of a layout's axis, or of the global selection under the root.
 */
public class Axis extends DefaultMutableTreeNode {
	public ArrayList<GeometryNode> geometries = new ArrayList<GeometryNode>();

	public Axis(String name) {
		super(name);
	}

	public final void readXml(Element element) {
		// getElementsByTagName searches all descendants, so the parent check keeps only direct
		// children: the root's selection does not take the layouts' geometries.
		NodeList l = element.getElementsByTagName("geometry");
		for (int n = 0; n < l.getLength(); n++) {
			Node item = l.item(n);
			if (item.getParentNode() != element || item.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element geometryElement = (Element) item;
			GeometryNode node = GeometryFactory.create(this, Geometry.valueOf(geometryElement.getAttribute("type")));
			node.readXml(geometryElement);
			geometries.add(node);
		}
	}

	public final void writeXml(Element element) {
		for (GeometryNode node : geometries) {
			Element geometryElement = element.getOwnerDocument().createElement("geometry");
			element.appendChild(geometryElement);
			node.writeXml(geometryElement);
		}
	}

	public final void drawAxis(Graphics2D g, int x, int y, int width, int height, double startTime,
			float ymax, double span, float yspan) {
		for (GeometryNode node : geometries) {
			node.draw(g, x, y, width, height, startTime, ymax, span, yspan);
		}
	}
}
