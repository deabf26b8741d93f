/*
 * Acts as a ProgressLogger for a long operation, showing a percentage bar and appending messages
 * to a scrolling log. Warnings and errors set hasErrors. complete then either reports success and
 * closes when the checkbox is ticked, or stays open with a notice to check the errors. Once
 * stopRequested is set, the next progress report throws, which aborts the operation that is
 * reporting.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import Interface.ProgressLogger;
import net.miginfocom.swing.MigLayout;

public class ProgressBarWindow extends JFrame implements ProgressLogger {
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Hands ShowProgressRunnable to the Swing event thread.
		EventQueue.invokeLater(new ShowProgressRunnable());
	}
	private JPanel contentPanel;
	private JProgressBar progressBar;
	private JTextArea logArea;
	private JButton stopButton;
	private JScrollPane logScroll;


	boolean stopRequested = false;
	boolean finished = false;
	boolean hasErrors = false;

	int pointerX;
	int pointerY;
	private JCheckBox closeIfNoErrorsBox;

	/**
	 * Create the frame.
	 */
	public ProgressBarWindow() {
		setTitle("Operation in progress");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
		setBounds(100, 100, 742, 445);
		contentPanel = new JPanel();
		contentPanel.setBackground(Color.BLACK);
		contentPanel.setBorder(new LineBorder(Color.WHITE, 1, true));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", "[grow,fill]", "[grow,fill][]"));

		logScroll = new JScrollPane();
		logScroll.setViewportBorder(null);
		contentPanel.add(logScroll, "flowx,cell 0 0");

		logArea = new JTextArea();
		logArea.addMouseListener(new DragStartListener(this));
		logArea.addMouseMotionListener(new DragListener(this));
		logArea.setLineWrap(true);
		logArea.setEditable(false);
		logScroll.setViewportView(logArea);
		logArea.setForeground(Color.WHITE);
		logArea.setBackground(Color.DARK_GRAY);

		progressBar = new JProgressBar();
		progressBar.setForeground(Color.RED);
		contentPanel.add(progressBar, "flowx,cell 0 1,growx");

		stopButton = new JButton("Stop / Close");
		stopButton.addActionListener(new ProgressCloseListener(this));

		closeIfNoErrorsBox = new JCheckBox("Close if no errors");
		closeIfNoErrorsBox.setSelected(true);
		closeIfNoErrorsBox.setForeground(Color.WHITE);
		closeIfNoErrorsBox.setBackground(Color.BLACK);
		contentPanel.add(closeIfNoErrorsBox, "cell 0 1");
		contentPanel.add(stopButton, "cell 0 1");
	}

	@Override
	public final void reportProgress(float percent) {
		// Aborts the work from inside its own progress call, because the exception goes to the
		// caller that is reporting.
		if(stopRequested) throw new RuntimeException("Loading stopped");
		// percent is a fraction, so 0.42 becomes 42 on the bar's default 0 to 100 range.
		progressBar.setValue((int) (percent * 100f));
	}

	@Override
	public final void showMessage(String message) {
		// Adds the newline that showWarningMessage does not add.
		showWarningMessage(message + "\n");
	}
	@Override
	public final void showWarningMessage(String message) {
		logArea.append(message);
		// Moves the caret to the end so the log scrolls to the newest text.
		logArea.setCaretPosition(logArea.getDocument().getLength());
	}
	@Override
	public final void showWarning(Exception e) {
		showMessage(e.getMessage());
		// A warning marks errors but, unlike showError, does not set finished.
		hasErrors=true;
	}

	@Override
	public final void showError(Exception e) {
		showMessage(e.toString());
		hasErrors=true;	
		finished=true;
	}
	@Override
	public final void complete() {
		finished = true;
		if(!hasErrors) {
			showMessage("\n### Loading done ###");
			// The window is disposed only on success and only when the checkbox is still ticked;
			// otherwise the log stays open.
			if(closeIfNoErrorsBox.isSelected()) this.dispose();
		}
		else showMessage("\n### The processing is finished but you should check the errors ###");

	}
	@Override
	public final void showErrorMessage(String message, Exception e) {
		showMessage(message + " : " + e.toString());
		hasErrors = true;
		finished=true;
	}

}
