/*
 * Frame holding only an empty bordered panel; main shows it through ShowMessageRunnable on the
 * Swing event thread.
 */
package Interface.Windows;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SendMessageWindow extends JFrame {
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new ShowMessageRunnable());
	}
	private JPanel mainPanel;

	/**
	 * Create the frame.
	 */
	public SendMessageWindow() {
		// Closing this frame exits the whole application, not just this window.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		
		mainPanel = new JPanel();
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mainPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(mainPanel);
	}

}
