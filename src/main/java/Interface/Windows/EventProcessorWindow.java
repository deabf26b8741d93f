/*
 * Shows a frame for editing one HoneyScriptNode: its name, its symbol pattern text and its script,
 * plus a read-only view of its output. The constructor builds the menus, the MigLayout form and
 * the buttons, and hands this window to each listener. It then calls reset to fill the form from
 * the node. refresh copies the three edited fields back into the node and asks the main window to
 * reload the last file and refresh its tree. reset copies the node's values into the form, output
 * included.
 */
package Interface.Windows;

import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.CompletionProvider;
import org.fife.ui.autocomplete.DefaultCompletionProvider;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

import app.scan.HoneyScriptNode;
import net.miginfocom.swing.MigLayout;

/**
 * Edits one Honey script source: its name, the symbol patterns fed to Honey (one regex a line)
 * and the script. The output of the last run is shown below.
 */
@SuppressWarnings("serial")
public class EventProcessorWindow extends JFrame {
	private MainWindow mainWindow;

	/** The edited source */
	HoneyScriptNode current;

	private JTextField nameField;
	private JTextArea patternField;
	private RSyntaxTextArea scriptEditor;
	/** Output of the last Honey run */
	JTextArea detailField;

	/**
	 * Completion of the script words that Event Viewer itself writes.
	 */
	public static CompletionProvider createCompletionProvider() {
		// The provider holds only these four fixed words, and it has no knowledge of the script's
		// own identifiers.
		DefaultCompletionProvider provider = new DefaultCompletionProvider();
		provider.addCompletion(new BasicCompletion(provider, "echo"));
		provider.addCompletion(new BasicCompletion(provider, "print"));
		provider.addCompletion(new BasicCompletion(provider, "sma"));
		provider.addCompletion(new BasicCompletion(provider, "saveBufferedBin"));
		return provider;
	}

	public EventProcessorWindow(MainWindow mainWindow, HoneyScriptNode node) {
		this.mainWindow = mainWindow;
		this.current = node;
		setIconImage(Toolkit.getDefaultToolkit().getImage(EventProcessorWindow.class.getResource("/Resources/logo_32.png")));
		setTitle("Honey script");
		// Disposing frees only this editor, so closing it leaves the main window open.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 700, 600);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu mnScript = new JMenu("Script");
		menuBar.add(mnScript);

		JMenuItem mntmRun = new JMenuItem("Apply and run");
		mntmRun.addActionListener(new ReloadActionListener(this));
		mnScript.add(mntmRun);

		JMenuItem mntmReset = new JMenuItem("Reset");
		mntmReset.addActionListener(new ClearActionListener(this));
		mnScript.add(mntmReset);

		JMenu mnHelp = new JMenu("?");
		menuBar.add(mnHelp);

		JMenuItem mntmHelp = new JMenuItem("Help");
		mntmHelp.addActionListener(new ProcessorHelpListener(this));
		mnHelp.add(mntmHelp);

		JMenuItem mntmFunctionReference = new JMenuItem("Function reference");
		mntmFunctionReference.addActionListener(new ProcessorFunctionReferenceListener(this));
		mnHelp.add(mntmFunctionReference);

		JMenuItem mntmPage = new JMenuItem("Honey online");
		mntmPage.addActionListener(new ProcessorHoneyOnlineListener(this));
		mnHelp.add(mntmPage);

		// Column 0 fits the labels and column 1 takes the spare width. Row 2 has grow weight 300
		// against the default 100 of rows 1 and 3, so 500 spare pixels split as 100, 300 and 100,
		// giving the script editor the most height.
		getContentPane().setLayout(new MigLayout("", "[][grow]", "[][grow][grow 300][grow][]"));

		getContentPane().add(new JLabel("Name:"), "cell 0 0");
		nameField = new JTextField();
		getContentPane().add(nameField, "cell 1 0,growx");

		getContentPane().add(new JLabel("Symbols:"), "cell 0 1,aligny top");
		patternField = new JTextArea(3, 40);
		getContentPane().add(new JScrollPane(patternField), "cell 1 1,grow");

		getContentPane().add(new JLabel("Script:"), "cell 0 2,aligny top");
		// Set up as in the script editor
		scriptEditor = new RSyntaxTextArea(15, 60);
		scriptEditor.setSyntaxEditingStyle("text/perl");
		scriptEditor.setCodeFoldingEnabled(true);
		scriptEditor.setAntiAliasingEnabled(true);
		scriptEditor.setBracketMatchingEnabled(true);
		scriptEditor.setPaintMatchedBracketPair(true);
		RTextScrollPane scrollPane = new RTextScrollPane(scriptEditor);
		scrollPane.setFoldIndicatorEnabled(true);
		getContentPane().add(scrollPane, "cell 1 2,grow");
		// With auto activation, the completion list pops up while the user types, not only on the
		// trigger key.
		AutoCompletion ac = new AutoCompletion(createCompletionProvider());
		ac.setAutoActivationEnabled(true);
		ac.install(scriptEditor);

		getContentPane().add(new JLabel("Output:"), "cell 0 3,aligny top");
		detailField = new JTextArea(6, 40);
		detailField.setEditable(false);
		// Shows the output of the latest run when it gets the focus
		detailField.addFocusListener(new EditorFocusListener(this));
		getContentPane().add(new JScrollPane(detailField), "cell 1 3,grow");

		JButton runButton = new JButton("Apply and run");
		runButton.addActionListener(new RefreshActionListener(this));
		// flowx makes this cell lay out horizontally, so the Reset and Close buttons added to the
		// same cell line up after this one.
		getContentPane().add(runButton, "flowx,cell 1 4,alignx right");

		JButton resetButton = new JButton("Reset");
		resetButton.addActionListener(new ResetActionListener(this));
		getContentPane().add(resetButton, "cell 1 4");

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new CloseWindowActionListener(this));
		getContentPane().add(closeButton, "cell 1 4");

		// This must run last because it writes into all four fields, which exist only from this
		// point.
		reset();
	}

	/**
	 * Writes the fields into the source, then runs the sources again as File > Reload Dataset
	 * does.
	 */
	final void refresh() {
		// The node is updated before openLastFile so that the reload works on the edited script
		// and pattern, not on the old ones.
		current.connectionName = nameField.getText();
		current.symbolPattern = patternField.getText();
		current.script = scriptEditor.getText();
		mainWindow.openLastFile();
		mainWindow.refreshTree();
	}

	/**
	 * Puts the source's values back into the fields.
	 */
	final void reset() {
		nameField.setText(current.connectionName);
		patternField.setText(current.symbolPattern);
		scriptEditor.setText(current.script);
		// Output is shown here but never read back by refresh, so edits to it are not kept.
		detailField.setText(current.output);
	}
}
