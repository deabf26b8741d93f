/*
 * Tree node holding the saved view positions. readPositions builds PositionNodes from position
 * elements directly under a config element. writePositions appends them back with the same
 * attribute names, including the capitalised VWindowSize, so saved positions load again.
 */
package eventviewer;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ViewsNode extends DefaultMutableTreeNode
{
	public ArrayList<PositionNode> positions = new ArrayList<PositionNode>();

	public ViewsNode(){}

	public final String toString(){
		return "views (" + Integer.toString(positions.size()) + ")";
	}

	/**
	 * getElementsByTagName searches all descendants, so the parent check keeps only direct
	 * children. Every numeric attribute must be present and numeric, or parsing throws partway
	 * through and keeps the positions already added.
	 */
	public final void readPositions(Element element){
		NodeList l = element.getElementsByTagName("position");
		for(int n = 0; n < l.getLength(); n++)
		{
			Node item = l.item(n);
			if (item.getParentNode() != element){
				continue;
			}
			if (item.getNodeType() == Node.ELEMENT_NODE)
			{
				Element positionNode = (Element)item;
				PositionNode node = new PositionNode(this);
				node.name = positionNode.getAttribute("name");
				node.timeWindowSize = Double.parseDouble(positionNode.getAttribute("timeWindowSize"));
				node.timeWindowBegin = Double.parseDouble(positionNode.getAttribute("timeWindowBegin"));
				node.vCursor = Float.parseFloat(positionNode.getAttribute("vCursor"));
				node.vWindowSize = Float.parseFloat(positionNode.getAttribute("VWindowSize"));
				// A missing currentFilter reads as an empty string. writePositions writes null as
				// empty too, so a null filter comes back as "".
				node.currentFilter = positionNode.getAttribute("currentFilter");
				positions.add(node);
			}
		}
	}
	
	public final void writePositions(Element configNode){
		for (PositionNode node : positions){
			// Each position becomes one element appended to the end of configNode, in list order.
			Element positionNode = configNode.getOwnerDocument().createElement("position");
			configNode.appendChild(positionNode);
			positionNode.setAttribute("name",node.name);
			positionNode.setAttribute("timeWindowSize",Double.toString(node.timeWindowSize));
			positionNode.setAttribute("timeWindowBegin",Double.toString(node.timeWindowBegin));
			positionNode.setAttribute("vCursor",Float.toString(node.vCursor));
			positionNode.setAttribute("VWindowSize",Float.toString(node.vWindowSize));
			positionNode.setAttribute("currentFilter", node.currentFilter == null ? "" : node.currentFilter);
		}
	}
}
