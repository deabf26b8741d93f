/*
 * Shows a title and a block of text in a resizable, read-only, line-wrapped scrolling area. The
 * constructor is private, so within this class only main creates one.
 */
package Interface.Windows;

import java.awt.Dialog;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

public class MessageBox extends JDialog {
	public static void main(String[] args) {
		try {
			MessageBox dialog = new MessageBox("Title", "Bonjour le monde!!!");
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MessageBox(String title, String message) {
		// With a null owner frame, the dialog is not attached to any existing application window.
		super((java.awt.Frame) null, Dialog.ModalityType.DOCUMENT_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(MessageBox.class.getResource("/Resources/pickaxe.png")));
		setBounds(100, 100, 621, 493);
		setTitle(title);
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
		{
			JScrollPane scrollPane = new JScrollPane();
			getContentPane().add(scrollPane, "cell 0 0,grow");
			{
				JTextArea messageArea = new JTextArea();
				messageArea.setLineWrap(true);
				messageArea.setEditable(false);
				messageArea.append(message);
				scrollPane.setViewportView(messageArea);
				// Moves the caret back to the start after the append, so the view opens at the top
				// of long text.
				messageArea.setCaretPosition(0);
			}
		}
	}
}
