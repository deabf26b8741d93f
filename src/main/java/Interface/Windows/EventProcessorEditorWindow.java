/*
 * Script editor frame with a syntax-highlighting text area on the left of a split pane and a
 * status label on the right. Its File, Run and help menus use listeners that receive this window
 * and call back into it. Document state lives in filePath, which is null until a path is chosen,
 * and in saved. Both change only through setters that rebuild the title. save falls back to saveAs
 * when no path exists, and saveAs calls save again once a path is picked. runScript and
 * refreshGraph start their worker only after save returns true.
 */
package Interface.Windows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

public class EventProcessorEditorWindow extends JFrame {
  private RSyntaxTextArea editor;
  
  /**
   * A null value sends save to saveAs. Otherwise the text is written to this path.
   */
  String filePath = null;
  
  /**
   * True when the editor text matches the last save or load. updateTitle appends "*" when it is
   * false.
   */
  private boolean saved = true;
  
  /**
   * Status text shown in the right pane. This class only creates it and never writes it.
   */
  JLabel statusLabel;
  
  public static void main(String[] args) {
    try {
      EventProcessorEditorWindow window = new EventProcessorEditorWindow();
      window.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      window.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  public EventProcessorEditorWindow() {
    setIconImage(Toolkit.getDefaultToolkit().getImage(EventProcessorEditorWindow.class
        .getResource("/Resources/logo_32.png")));
    setTitle("Honey script editor");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setBounds(100, 100, 664, 513);
    
    JMenuBar menuBar = new JMenuBar();
    getContentPane().add(menuBar, BorderLayout.NORTH);
    
    JMenu mnFile = new JMenu("File");
    menuBar.add(mnFile);
    
    JMenuItem mntmNew = new JMenuItem("New");
    mntmNew.addActionListener(new NewDocumentListener(this));
    mnFile.add(mntmNew);
    
    JMenuItem mntmOpen = new JMenuItem("Open");
    mntmOpen.addActionListener(new OpenScriptListener(this));
    mnFile.add(mntmOpen);
    
    JMenuItem mntmSave = new JMenuItem("Save");
    mntmSave.addActionListener(new SaveListener(this));
    mnFile.add(mntmSave);
    
    JMenuItem mntmSaveAs = new JMenuItem("Save as");
    mntmSaveAs.addActionListener(new SaveAsListener(this));
    mnFile.add(mntmSaveAs);
    
    JMenuItem mntmClose = new JMenuItem("Close");
    // The Close item is built here but added after the separator further down, so it ends up last
    // in the File menu.
    mntmClose.addActionListener(new CloseWindowListener(this));
    
    JSeparator separator_1 = new JSeparator();
    mnFile.add(separator_1);
    mnFile.add(mntmClose);
    
    JMenu mnRun = new JMenu("Run");
    menuBar.add(mnRun);
    
    JMenuItem mntmRun = new JMenuItem("Run script");
    mntmRun.addActionListener(new RunScriptListener(this));
    mnRun.add(mntmRun);
    
    JMenuItem mntmRerun = new JMenuItem("Refresh graph");
    mntmRerun.addActionListener(new RefreshGraphListener(this));
    mnRun.add(mntmRerun);
    
    JMenu mnHelp = new JMenu("?");
    menuBar.add(mnHelp);
    
    JMenuItem mntmHelp = new JMenuItem("Help");
    mntmHelp.addActionListener(new HelpActionListener(this));
    mnHelp.add(mntmHelp);
    
    JMenuItem mntmFunctionReference = new JMenuItem("Function reference");
    mntmFunctionReference.addActionListener(new FunctionReferenceActionListener(this));
    mnHelp.add(mntmFunctionReference);
    
    JMenuItem mntmPage = new JMenuItem("Honey online");
    mntmPage.addActionListener(new HoneyOnlineActionListener(this));
    mnHelp.add(mntmPage);
    
    JMenuItem mntmAbout = new JMenuItem("About");
    mntmAbout.addActionListener(new AboutListener(this));
    
    JSeparator separator = new JSeparator();
    mnHelp.add(separator);
    mnHelp.add(mntmAbout);
    
    JSplitPane splitPane = new JSplitPane();
    splitPane.setOneTouchExpandable(true);
    getContentPane().add(splitPane, BorderLayout.CENTER);
    
    this.editor = new RSyntaxTextArea(20, 60);
    // Key presses in the editor also reach SaveShortcutListener, which is given this window.
    this.editor.addKeyListener(new SaveShortcutListener(this));
    this.editor.setSyntaxEditingStyle("text/perl");
    this.editor.setCodeFoldingEnabled(true);
    this.editor.setAntiAliasingEnabled(true);
    this.editor.setBracketMatchingEnabled(true);
    this.editor.setPaintMatchedBracketPair(true);
    this.editor.setLineWrap(true);
    RTextScrollPane scrollPane = new RTextScrollPane(this.editor);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    splitPane.setLeftComponent(scrollPane);
    scrollPane.setFoldIndicatorEnabled(true);
    
    JPanel panel = new JPanel();
    panel.setBorder(null);
    splitPane.setRightComponent(panel);
    panel.setLayout(new BorderLayout(0, 0));
    
    JScrollPane scrollPane_1 = new JScrollPane();
    panel.add(scrollPane_1);
    
    this.statusLabel = new JLabel("");
    this.statusLabel.setOpaque(true);
    this.statusLabel.setBackground(Color.WHITE);
    scrollPane_1.setViewportView(this.statusLabel);
    
    // The listener is registered before newDocument runs below, so even the initial clear reaches
    // it. newDocument then sets saved back to true.
    this.editor.getDocument().addDocumentListener(new DocumentChangeListener(this));
    
    // The completions come from EventProcessorWindow's static factory. Auto-activation opens the
    // list while typing without needing a shortcut key.
    AutoCompletion ac = new AutoCompletion(EventProcessorWindow.createCompletionProvider());
    ac.setAutoActivationEnabled(true);
    ac.install(this.editor);
    
    // saved is still true from its initializer here, so confirmDiscard does not prompt for the
    // first empty document.
    newDocument();
  }
  
  // Returns true when the pending action should be cancelled to keep unsaved changes.
  final boolean confirmDiscard() {
    // A document with no pending changes skips the dialog and returns false, so the caller goes
    // ahead.
    if (!this.saved) {
      int s = JOptionPane.showConfirmDialog(
          null, 
          "The file has been modified. Are you sure you want to continue?", 
          "Warning", 
          JOptionPane.YES_NO_OPTION);
      // YES proceeds. NO and closing the dialog both cancel the pending action.
      if (s == JOptionPane.YES_OPTION)
        return false; 
      if (s == JOptionPane.NO_OPTION)
        return true; 
      return true;
    } 
    
    return false;
  }
  
  protected final void newDocument() {
    if (confirmDiscard())
      return;
    // The saved flag is reset after the text is cleared, whose edit marks the document modified.
    setFilePath(null);
    this.editor.setText("");
    setSaved(true);
  }
  
  /**
   * Returns true once the text is written and saved is set. When the file cannot be opened, saved
   * is unchanged and false is returned.
   */
  protected final boolean save() {
    if (this.filePath == null) {
      // The call into saveAs returns here through save only if a file was chosen, so this
      // recursion goes at most one level deep.
      return saveAs();
    }
    try {
      // PrintWriter(String) creates or truncates the file. A path that cannot be opened for
      // writing throws FileNotFoundException.
      PrintWriter out = new PrintWriter(this.filePath);
      out.println(this.editor.getText());
      out.close();
      setSaved(true);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return false;
    } 
    return true;
  }
  
  protected final boolean saveAs() {
    JFileChooser wFC = new JFileChooser();
    String name = "script.tit";
    // An existing path preselects the current file instead of the default name.
    if (this.filePath != null) name = this.filePath; 
    wFC.setSelectedFile(new File(name));
    FileNameExtensionFilter filter = new FileNameExtensionFilter(
        "tit files (*.tit)", 
        "tit");
    wFC.addChoosableFileFilter(filter);
    // Setting the filter as active shows only .tit files at first. The chosen path is used as
    // typed, and no extension is appended.
    wFC.setFileFilter(filter);
    // A cancelled chooser returns false, so callers stop.
    int returnValue = wFC.showOpenDialog(null);
    
    if (returnValue == JFileChooser.APPROVE_OPTION) {
      String sPath = wFC.getSelectedFile().getPath();
      // The path is set before save runs, so save takes its write branch instead of calling saveAs
      // again.
      setFilePath(sPath);
      return save();
    } 
    return false;
  }
  
  private void setSaved(boolean s) {
    this.saved = s;
    updateTitle();
  }
  
  private void setFilePath(String filePath) {
    this.filePath = filePath;
    updateTitle();
  }
  
  final void markModified() {
    // Once the document is already marked modified, further edits skip rebuilding the title.
    if (this.saved)
      setSaved(false); 
  }
  
  /**
   * For example, with filePath "a.tit" and saved false, the title becomes "a.tit* - " followed by
   * the editor name. With no path it starts with "new document".
   */
  private void updateTitle() {
    String title = "";
    if (this.filePath != null) {
      title += this.filePath;
    } else {
      title += "new document";
    }
    if (!this.saved) {
      title += "*";
    }
    title += " - ";
    title += "Honey script editor";
    setTitle(title);
  }
  
  public final void openFile(String selectedFile) {
    // The try-with-resources closes the reader even when reading fails partway.
    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(selectedFile))) {
      StringBuilder stringBuilder = new StringBuilder();
      String line = "";
      // readLine strips line terminators, and each line is rejoined with "\n". CRLF files
      // therefore load with LF only, and any non-empty text ends in "\n".
      while ((line = bufferedReader.readLine()) != null) {
        stringBuilder.append(line);
        stringBuilder.append("\n");
      } 
      
      // setText fires document edits, so saved is restored only after the path and text are in
      // place.
      this.editor.setText(stringBuilder.toString());
    } catch (Exception e) {
      e.printStackTrace();
      // The text, path and saved flag of the document stay as they were.
      return;
    } 
    // The path and saved flag change only after the whole file has been read successfully.
    setFilePath(selectedFile);
    setSaved(true);
  }
  
  final void refreshGraph() {
    // A failed or cancelled save returns here, so no graph work starts.
    if (!save())
      return; 
    try {
      // The new thread receives this window and a progress window from MainWindow. start returns
      // at once, so the work runs on that thread instead of the event thread.
      new GraphRenderThread(this, MainWindow.createProgressWindow()).start();
    } catch (Exception e) {
      // Failures while creating the progress window or the thread are only printed, and the editor
      // stays as it was.
      e.printStackTrace();
    } 
  }
  
  final void runScript() {
    // Same save-first rule as refreshGraph, but this starts ProcessRunThread.
    if (!save())
      return; 
    try {
      // As with the graph refresh, only exceptions from creating the progress window or the thread
      // reach the catch below.
      new ProcessRunThread(this, MainWindow.createProgressWindow()).start();
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
