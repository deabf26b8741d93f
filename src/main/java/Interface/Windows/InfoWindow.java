/*
 * A frame that shows a text resource from /Resources, read-only, in a wrapping text area, with a
 * Close button that disposes it. The constructor builds the layout first. It then loads the whole
 * resource into one string, swaps each tab for four spaces and replaces each [VERSION] marker with
 * the application version before the text is shown.
 */
package Interface.Windows;

import java.awt.Toolkit;
import java.io.InputStream;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Informational window used to display a text location.
 *
 */
public class InfoWindow extends JFrame {

	//================================================================
	// Data
	//================================================================

	private JPanel panel;
	private JTextArea textArea;
	private JScrollPane scrollPane;

	//================================================================
	// Constructor
	//================================================================

	/**
	 * Creates an information window from the given text location.
	 *
	 * @param title The title of the window.
	 * @param textLocation The text location.
	 */
	public InfoWindow(String title, String textLocation) {
		super();
		setIconImage(Toolkit.getDefaultToolkit().getImage(InfoWindow.class.getResource("/Resources/pickaxe.png")));
		setTitle(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 592, 442);
		panel = new JPanel();
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(panel);
		// One growing column: row 0 holds the text and grows, row 1 holds the Close button.
		panel.setLayout(new MigLayout("", "[424px,grow]", "[252px,grow][]"));

		scrollPane = new JScrollPane();
		panel.add(scrollPane, "cell 0 0,grow");

		textArea = new JTextArea();
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		scrollPane.setViewportView(textArea);

		{
			JButton btnClose = new JButton("Close");
			btnClose.addActionListener(new CloseButtonListener(this));
			panel.add(btnClose, "cell 0 1,alignx right");
		}

		{
			// textLocation is a file name relative to /Resources on the classpath.
			InputStream is = getClass().getResourceAsStream("/Resources/"+textLocation);
			Scanner scanner = new Scanner(is);
			String str = scanner.useDelimiter("\\Z").next(); // Used to read the entire file in one String.
			scanner.close();
			str = str.replaceAll("\t", "    ");
			str = str.replaceAll("\\[VERSION\\]", Luncher.AppSettings.version);
			textArea.setText(str);
			// Puts the caret at the start so the scroll pane opens at the top of the text.
			textArea.setCaretPosition(0);
		}
	}


}
