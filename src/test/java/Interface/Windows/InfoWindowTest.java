package Interface.Windows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;

import org.junit.Test;

/**
 * Help > Help and Help > Change log show the packaged texts with the version filled in.
 */
public class InfoWindowTest {

	@Test
	public void helpAndChangelogShowVersionAndNoTabs() throws Exception {
		for (String name : new String[] { "help.txt", "changelog.txt" }) {
			InfoWindow window = new InfoWindow("Info", name);
			String text = Gui.first(window.getContentPane(), JTextArea.class).getText();
			Gui.edt(window::dispose);
			assertTrue(name, text.contains(Luncher.AppSettings.version));
			assertFalse(name, text.contains("[VERSION]"));
			assertFalse(name, text.contains("\t"));
		}
	}
}
