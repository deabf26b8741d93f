package Interface.Windows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Help > Help and Help > Change log show the packaged texts with the version filled in.
 */
public class InfoWindowTest {

	private static JTextArea findText(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextArea)
				return (JTextArea) child;
			if (child instanceof Container) {
				JTextArea t = findText((Container) child);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@Test
	public void helpAndChangelogShowVersionAndNoTabs() {
		for (String name : new String[] { "help.txt", "changelog.txt" }) {
			InfoWindow window = new InfoWindow("Info", name);
			String text = findText(window.getContentPane()).getText();
			window.dispose();
			assertTrue(name, text.contains(Luncher.AppSettings.version));
			assertFalse(name, text.contains("[VERSION]"));
			assertFalse(name, text.contains("\t"));
		}
	}
}
