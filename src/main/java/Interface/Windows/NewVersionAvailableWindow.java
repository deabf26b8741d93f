/*
 * Shows update news from an UpdateMessage, with one button to open the download page and one to
 * close. The message may replace the default title and fills the text area. Its letItBe flag
 * decides whether closing the window only disposes it or ends the whole program.
 */
package Interface.Windows;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import app.update.UpdateChecker;
import app.update.UpdateMessage;
import net.miginfocom.swing.MigLayout;

public class NewVersionAvailableWindow extends JDialog {
	private JTextArea newsArea;
	/**
	 * Overwritten by message.letItBe in the constructor.
	 */
	private boolean exitOnClose = true;
	public static void main(String[] args) {
		try {
			NewVersionAvailableWindow dialog = new NewVersionAvailableWindow((JFrame)null, UpdateChecker.getUpdateMessage());
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static void openNewsWindow() {
		UpdateChecker.openInBrowser(UpdateChecker.eventViewerDownloadUrl);
	}
	/**
	 * When exitOnClose is false, the JVM exits with status 0 and dispose is never reached; when it
	 * is true, only this dialog is disposed.
	 */
	final void closeWindow(){
		if(!exitOnClose ) System.exit(0);
		dispose();
	}

	public NewVersionAvailableWindow(JFrame parent, UpdateMessage message) {
		super(parent);
		addWindowListener(new NewVersionWindowCloseListener(this));
		setAlwaysOnTop(true);
		setIconImage(Toolkit.getDefaultToolkit().getImage(NewVersionAvailableWindow.class.getResource("/Resources/pickaxe.png")));
		setModalityType(ModalityType.DOCUMENT_MODAL);
		// The frame's close button does nothing by itself, so closing goes through the window
		// listener added above.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Event Viewer news");
		setBounds(100, 100, 337, 287);
		getContentPane().setLayout(new MigLayout("", "[grow,fill]", "[grow,fill][]"));

		JButton btnNewButton = new JButton("Go to the website");
		btnNewButton.addActionListener(new NewVersionDownloadListener(this));
		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, "flowx,cell 0 0");
		
		newsArea = new JTextArea();
		newsArea.setWrapStyleWord(true);
		scrollPane.setViewportView(newsArea);
		newsArea.setLineWrap(true);
		
		getContentPane().add(btnNewButton, "flowx,cell 0 1,alignx center");
		
		JButton btnClose = new JButton("Close");
		btnClose.addActionListener(new NewVersionLaterListener(this));
		getContentPane().add(btnClose, "cell 0 1,alignx center");
		
		
		// A null title keeps the default title, and null content leaves the area empty.
		if (message.title != null) {
			this.setTitle(message.title);
		}
		if (message.content != null) {
			this.newsArea.setText(message.content);
		}
		this.exitOnClose = message.letItBe;
	}
}
