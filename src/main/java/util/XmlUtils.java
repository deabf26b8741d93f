package util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML helpers to read the child elements of a DOM element.
 */
public final class XmlUtils {

	/** First child element of parent with this name, or null */
	public static Element getChildElement(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
				return (Element) n;
		}
		return null;
	}

	/** Text of the first child element of parent with this name, or null */
	public static String getChildText(Element parent, String name) {
		Element e = getChildElement(parent, name);
		if (e == null)
			return null;
		return e.getTextContent();
	}
}
