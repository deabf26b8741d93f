/*
 * Builds a fixed-size dialog with an empty centre panel and OK and Cancel buttons aligned right
 * along the bottom.
 */
package Interface.Windows;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class Preferences extends JDialog {
	private final JPanel mainPanel = new JPanel();
	public static void main(String[] args) {
		try {
			Preferences dialog = new Preferences();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public Preferences() {
		setBounds(100, 100, 450, 300);
		getContentPane().setLayout(new BorderLayout());
		// FlowLayout, with its default centre alignment, arranges whatever is added to the main
		// panel.
		mainPanel.setLayout(new FlowLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				// Action commands let a listener tell the two buttons apart by the event's command
				// string.
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter in the dialog triggers OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

}
