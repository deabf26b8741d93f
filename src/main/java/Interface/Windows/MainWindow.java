/*
 * Builds and runs the main window of a timeline event viewer. It has a menu bar and a toolbar row.
 * Below them a split pane holds a tree of datasets, connections, layouts, selection and views on
 * the left and the plot panel on the right, with scroll bars and read-only status fields around
 * it. Every menu item and button gets a listener object built with this window, and those
 * listeners call back into the methods below. These methods replace or update the shared
 * dataStore, viewDocument and plotter, then refresh the controls, the tree and the title. Loading
 * runs in a worker thread, or inline when exit is true, and reports to a separate progress window.
 * Time zone, number format, sampling level, view slots, recent views and last paths live in a
 * static Preferences node or in static fields of TimelinePainter and SamplingSettings.
 */
package Interface.Windows;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import Interface.ProgressLogger;
import Interface.TimelinePainter;
import Interface.actions.ContextMenus;
import Interface.actions.DataPopupMenu;
import Interface.actions.LayoutPopupMenu;
import app.scan.HoneyScriptNode;
import app.scan.SourceNode;
import app.scan.TCubeNode;
import app.scan.TcpClientNode;
import config.DataPoint;
import config.DatasetLoader;
import config.LoadSpec;
import data.SamplingSettings;
import net.miginfocom.swing.MigLayout;
import geometry.Axis;
import plot.ButtonFactory;
import geometry.GeometryNode;
import eventviewer.FilterNode;
import eventviewer.Layout;
import eventviewer.PositionNode;
import eventviewer.ViewerConfig;
import eventviewer.ViewsNode;

/**
 * Each listener and helper created below is handed this instance, so the package-visible and
 * public fields and methods form the surface they can reach.
 */
public class MainWindow extends JFrame {

	private JPanel contentPanel;
	private JMenuItem saveViewItem;
	private JMenuItem reloadViewItem;
	private JMenuItem reloadViewDatasetItem;
	private JMenuItem reloadDatasetItem;
	
	/**
	 * firstFileSeparator and clearRecentItem mark the bounds of the recent-view entries;
	 * updateRecentMenu finds them in fileMenu by identity, so both must stay in that menu.
	 */
	private JSeparator firstFileSeparator;
	private JSeparator secondFileSeparator;
	private JMenuItem clearRecentItem;

	private JMenu fileMenu;

	/**
	 * Created as a MainPlotPanel in the constructor; paintPlot reads its current width and height
	 * on every paint, and setPlotSize uses its size to resize the frame.
	 */
	public JPanel plotPanel;
	public JTree datasetTree;
	JScrollPane treeScroll;
	JTextField windowSizeField;
	private JTextField timeField;
	public JTextField filterField;

	/**
	 * These group nodes are recreated on every refreshTree call, and showTreePopup matches them by
	 * identity, so only nodes from the latest rebuild open their popup.
	 */
	private DefaultMutableTreeNode datasetsNode, connectionsNode;
	private DefaultMutableTreeNode layoutsNode;

	/**
	 * Both scroll bars are written in updateControls. The vertical one works in hundredths of the
	 * plot's vertical units, while the horizontal one takes truncated whole time units.
	 */
	JScrollBar yScrollBar;
	JScrollBar xScrollBar;
	JCheckBoxMenuItem showLayoutEditorItem;
	JSplitPane splitPane;
	
	private JTextField unixTimeField;
	
	private JRadioButtonMenuItem localTimeItem, gmtItem;	
	private JCheckBoxMenuItem negativeItem, drawSourceItem;
	private JCheckBoxMenuItem showSamplingInfoItem;
	private JCheckBoxMenuItem followSignalItem;
	private JCheckBoxMenuItem showCursorSymbolsItem;
	private JRadioButtonMenuItem legendHideItem, legend200Item, legend400Item, legendAutoItem, legendTitleItem;
	private JRadioButtonMenuItem fixedSmallItem, fixedLargeItem, scientificSmallItem, scientificLargeItem, fixedXsmallItem;
	private JRadioButtonMenuItem samplingLevel0Item, samplingLevel4Item, samplingLevel8Item, samplingLevel12Item, samplingLevel16Item, samplingLevel20Item;

	/**
	 * Field initializers run in declaration order before the constructor body, so viewDocument
	 * receives this dataStore and plotter receives that viewDocument. The load methods later
	 * replace all three together.
	 */
	public DatasetLoader dataStore = new DatasetLoader();

	public ViewerConfig viewDocument = new ViewerConfig(dataStore);

	public TimelinePainter plotter = new TimelinePainter(viewDocument, this);
	
	JButton automodeButton;
	JButton cursorModeButton;
	JButton zoomModeButton;
	JButton moveModeButton;
	
	/**
	 * An empty string means no view file is open; updateTitle then disables the items that need a
	 * file.
	 */
	public String currentFile = "";

	/**
	 * Set by reloadDataset and cleared after a view file loads; the confirm dialogs below appear
	 * only when it is true.
	 */
	boolean modified = false;
	
	/**
	 * Shared by all instances through a static absolute node path; it holds view slots, recent
	 * views and the last opened path and directory.
	 */
	public static Preferences preferences = Preferences.userRoot().node("/eventviewer2");
	
	private JMenuItem openViewDirItem;

	/**
	 * The file name is shown only when currentFile is set, and " *" is appended only when modified
	 * is also true. An empty currentFile disables the save, reload and open-directory items that
	 * act on it.
	 */
	final void updateTitle() {
		String title = "Event Viewer v" + Luncher.AppSettings.version;

		if (!currentFile.isEmpty()) {
			title += " - " + currentFile;
			if (modified) {
				title += " *";
			}
		}

		saveViewItem.setEnabled(!currentFile.isEmpty());
		reloadViewItem.setEnabled(!currentFile.isEmpty());
		reloadViewDatasetItem.setEnabled(!currentFile.isEmpty());
		openViewDirItem.setEnabled(!currentFile.isEmpty());

		setTitle(title);
	}

	/**
	 * Builds the File, Display, Tools and Help menus, then the content area. The last two calls
	 * need fileMenu, the recent-list bounds and datasetTree to exist already, so they must stay at
	 * the end.
	 */
	public MainWindow() {

		addWindowListener(new CloseWindowAdapter(this));		
		
		// The initial title carries a debug tag outside release mode; updateTitle builds its own
		// title without that tag.
		setTitle("Event Viewer v" + Luncher.AppSettings.version + " " + (Luncher.AppSettings.releaseMode ? "" : "[DEBUG]"));
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainWindow.class.getResource("/Resources/pickaxe.png")));

		// closing is handled by the window listener
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// Initial frame position and size; setPlotSize later adjusts the frame so that the plot
		// panel reaches a requested size.
		setBounds(100, 100, 715, 432);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		fileMenu = new JMenu("File");
		menuBar.add(fileMenu);

		JMenuItem mntmOpen;
		mntmOpen = new JMenuItem("Open view");
		mntmOpen.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/file.png")));
		mntmOpen.addActionListener(new OpenFileListener(this));
		fileMenu.add(mntmOpen);

		saveViewItem = new JMenuItem("Save view");
		saveViewItem.setEnabled(false);
		saveViewItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/save.png")));
		saveViewItem.addActionListener(new ExportViewListener(this));
		fileMenu.add(saveViewItem);

		JMenuItem saveViewAsItem;
		saveViewAsItem = new JMenuItem("Save view as");
		
		saveViewAsItem.addActionListener(new SaveViewListener(this));
		saveViewAsItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/save.png")));
		
		fileMenu.add(saveViewAsItem);

		openViewDirItem = new JMenuItem("Open view directory");
		openViewDirItem.setEnabled(false);
		openViewDirItem.addActionListener(new RevealFileListener(this));
		fileMenu.add(openViewDirItem);

		JSeparator separator = new JSeparator();
		fileMenu.add(separator);

		reloadViewItem = new JMenuItem("Reload view");
		reloadViewItem.setEnabled(false);
		reloadViewItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/reload2.png")));
		reloadViewItem.addActionListener(new ReloadViewListener(this));
		fileMenu.add(reloadViewItem);
		
		// Created and disabled here but added after reloadDatasetItem, so the menu order follows
		// the add calls. Unlike the other reload items, reloadDatasetItem is never disabled.
		reloadViewDatasetItem = new JMenuItem("Relead view +Dataset");
		reloadViewDatasetItem.setEnabled(false);
		reloadViewDatasetItem.addActionListener(new ReloadFileListener(this));

		reloadDatasetItem = new JMenuItem("Reload Dataset");
		reloadDatasetItem.addActionListener(new ReloadDatasetListener(this));
		fileMenu.add(reloadDatasetItem);

		fileMenu.add(reloadViewDatasetItem);

		// Recent-view entries are inserted between this separator and clearRecentItem;
		// updateRecentMenu relies on both having been added in this order.
		firstFileSeparator = new JSeparator();
		fileMenu.add(firstFileSeparator);

		clearRecentItem = new JMenuItem("Clear recent");
		clearRecentItem.addActionListener(new ClearRecentListener(this));
		
		fileMenu.add(clearRecentItem);

		secondFileSeparator = new JSeparator();
		fileMenu.add(secondFileSeparator);

		// The import items open a file chooser set to the matching extension or a directory, and
		// loading through them never sets currentFile.
		JMenu importMenu;
		importMenu = new JMenu("Import file (without view)");
		importMenu.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/box2.png")));
		fileMenu.add(importMenu);

		JMenuItem importCsvItem;
		importCsvItem = new JMenuItem(".csv file");
		importCsvItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/file.png")));
		importMenu.add(importCsvItem);

		JMenuItem importEvtItem;
		importEvtItem = new JMenuItem(".evt file");
		importEvtItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/file.png")));
		importMenu.add(importEvtItem);

		JMenuItem importBinItem;
		importBinItem = new JMenuItem(".bin file");
		importBinItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/file.png")));
		importBinItem.addActionListener(new OpenBinFileActionListener(this));
		importMenu.add(importBinItem);

		JMenuItem importCsvLavItem;
		importCsvLavItem = new JMenuItem(".csv LavView file");
		
		importCsvLavItem.addActionListener(new CsvFileListener(this));
		importCsvLavItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/file.png")));		
		importMenu.add(importCsvLavItem);

		JMenuItem importCsvTimedItem;
		importCsvTimedItem = new JMenuItem(".csv Timed");
		
		importCsvTimedItem.addActionListener(new TimedCsvFileListener(this));
		importCsvTimedItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/file.png")));
		importMenu.add(importCsvTimedItem);

		JMenuItem importSevtItem;
		importSevtItem = new JMenuItem(".sevt file (experimental)");
		
		importSevtItem.addActionListener(new SevtFileListener(this));
		importMenu.add(importSevtItem);

		JMenuItem importDirItem;
		importDirItem = new JMenuItem("directory");
		importDirItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/dir.png")));
		
		importMenu.add(importDirItem);
		importDirItem.addActionListener(new OpenFileActionListener(this));
		importEvtItem.addActionListener(new OpenEvtFileActionListener(this));
		importCsvItem.addActionListener(new OpenCsvFileActionListener(this));

		// Created here but added to fileMenu only after the viewer size submenu.
		JMenuItem exportPictureItem;
		exportPictureItem = new JMenuItem("Export picture");
		exportPictureItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/snap.png")));
		exportPictureItem.addActionListener(new ExportPictureListener(this));

		JSeparator separator_1 = new JSeparator();
		fileMenu.add(separator_1);

		JMenu viewerSizeMenu;
		viewerSizeMenu = new JMenu("Set viewer size");
		fileMenu.add(viewerSizeMenu);

		// size800x600Item is created first but added third, after 320x200 and 600x480.
		JMenuItem size800x600Item;
		size800x600Item = new JMenuItem("800x600");
		size800x600Item.addActionListener(new SetSize800x600Listener(this));

		JMenuItem size320x200Item;
		size320x200Item = new JMenuItem("320x200");
		size320x200Item.addActionListener(new SetSize320x200Listener(this));
		viewerSizeMenu.add(size320x200Item);

		JMenuItem size600x480Item;
		size600x480Item = new JMenuItem("600x480");
		size600x480Item.addActionListener(new SetSize600x480Listener(this));
		viewerSizeMenu.add(size600x480Item);
		viewerSizeMenu.add(size800x600Item);

		JMenuItem size1024Item;
		size1024Item = new JMenuItem("1024x768");
		size1024Item.addActionListener(new SetSize1024x768Listener(this));
		viewerSizeMenu.add(size1024Item);

		JMenuItem size1280Item;
		size1280Item = new JMenuItem("1280x800");
		size1280Item.addActionListener(new SetSize1280x800Listener(this));
		viewerSizeMenu.add(size1280Item);

		JMenuItem size1440Item;
		size1440Item = new JMenuItem("1440x900");
		size1440Item.addActionListener(new SetSize1440x900Listener(this));
		viewerSizeMenu.add(size1440Item);

		JMenuItem size1170Item;
		size1170Item = new JMenuItem("1170x240");
		size1170Item.addActionListener(new SetSize1170x240Listener(this));
		viewerSizeMenu.add(size1170Item);

		JMenuItem size1400Item;
		size1400Item = new JMenuItem("1400x425 (Linkedin)");
		size1400Item.addActionListener(new SetSize1400x425Listener(this));
		viewerSizeMenu.add(size1400Item);

		fileMenu.add(exportPictureItem);

		JSeparator separator_2 = new JSeparator();
		fileMenu.add(separator_2);

		JMenuItem quitItem;
		quitItem = new JMenuItem("Quit");
		quitItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/046.png")));
		quitItem.addActionListener(new CloseIfAllowedListener(this));
		fileMenu.add(quitItem);

		JMenu displayMenu;
		displayMenu = new JMenu("Display");
		menuBar.add(displayMenu);

		JMenuItem resetViewItem;
		resetViewItem = new JMenuItem("Reset view");
		resetViewItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/eye.png")));
		resetViewItem.addActionListener(new ResetViewListener(this));
		displayMenu.add(resetViewItem);

		// These check items only trigger a repaint. paintPlot reads their state on every paint and
		// copies it into the plotter.
		negativeItem = new JCheckBoxMenuItem("Negative");
		negativeItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/negplot.png")));
		negativeItem.addActionListener(new RepaintListener(this));

		drawSourceItem = new JCheckBoxMenuItem("Draw source");
		drawSourceItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/pen2.png")));
		drawSourceItem.addActionListener(new RepaintListener(this));

		// Starts selected; its listener toggles the split-pane divider.
		showLayoutEditorItem = new JCheckBoxMenuItem("Show layout editor");
		showLayoutEditorItem.setSelected(true);
		showLayoutEditorItem.addActionListener(new ToggleDividerListener(this));
		showLayoutEditorItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/list.png")));
		displayMenu.add(showLayoutEditorItem);
		displayMenu.add(drawSourceItem);

		displayMenu.add(negativeItem);

		showCursorSymbolsItem = new JCheckBoxMenuItem("Show cursor symbols");
		showCursorSymbolsItem.addActionListener(new RepaintListener(this));
		showCursorSymbolsItem.setSelected(true);
		displayMenu.add(showCursorSymbolsItem);

		JMenu legendMenu;
		legendMenu = new JMenu("Symbol legend");
		displayMenu.add(legendMenu);

		legendHideItem = new JRadioButtonMenuItem("hide");
		legendHideItem.addActionListener(new SymbolLegendListener(this));
		legendMenu.add(legendHideItem);

		legend200Item = new JRadioButtonMenuItem("200px");
		legend200Item.addActionListener(new SymbolLegendListener(this));

		legendTitleItem = new JRadioButtonMenuItem("Only title");
		legendTitleItem.addActionListener(new SymbolLegendListener(this));
		legendMenu.add(legendTitleItem);
		legendMenu.add(legend200Item);

		legend400Item = new JRadioButtonMenuItem("400px");
		legend400Item.addActionListener(new SymbolLegendListener(this));
		legendMenu.add(legend400Item);

		legendAutoItem = new JRadioButtonMenuItem("auto size");
		legendAutoItem.setSelected(true);
		legendAutoItem.addActionListener(new SymbolLegendListener(this));
		legendMenu.add(legendAutoItem);

		// Only one legend option can be selected at a time. Auto size starts selected, which
		// paintPlot turns into the code -1.
		ButtonGroup legendGroup;
		legendGroup = new ButtonGroup();
		legendGroup.add(legendHideItem);
		legendGroup.add(legendTitleItem);
		legendGroup.add(legend200Item);
		legendGroup.add(legend400Item);
		legendGroup.add(legendAutoItem);

		showSamplingInfoItem = new JCheckBoxMenuItem("Show sampling info.");
		showSamplingInfoItem.addActionListener(new RepaintListener(this));

		JMenu notationMenu = new JMenu("Numerical notation");
		displayMenu.add(notationMenu);
		
		fixedSmallItem = new JRadioButtonMenuItem("Fixed small - 100.80");
		fixedSmallItem.addActionListener(new NumberNotationListener(this));
		
		fixedXsmallItem = new JRadioButtonMenuItem("Fixed xsmall - 100");
		fixedXsmallItem.addActionListener(new NumberNotationListener(this));
		notationMenu.add(fixedXsmallItem);
		// Fixed small is the initial notation, though updateNumberFormat runs only when a notation
		// item fires.
		fixedSmallItem.setSelected(true);
		notationMenu.add(fixedSmallItem);

		fixedLargeItem = new JRadioButtonMenuItem("Fixed large - 100.80954");
		fixedLargeItem.addActionListener(new NumberNotationListener(this));
		notationMenu.add(fixedLargeItem);
		scientificSmallItem = new JRadioButtonMenuItem("Scientific small - 1.008E2");
		
		scientificSmallItem.addActionListener(new NumberNotationListener(this));
		notationMenu.add(scientificSmallItem);
		scientificLargeItem = new JRadioButtonMenuItem("Scientific large - 1.0080954E2");
		scientificLargeItem.addActionListener(new NumberNotationListener(this));
		notationMenu.add(scientificLargeItem);

		ButtonGroup notationGroup;
		notationGroup = new ButtonGroup();
		notationGroup.add(fixedSmallItem);
		notationGroup.add(fixedLargeItem);
		notationGroup.add(scientificSmallItem);
		notationGroup.add(scientificLargeItem);
		notationGroup.add(fixedXsmallItem);

		JMenuItem fontItem;
		fontItem = new JMenuItem("Font");
		
		fontItem.addActionListener(new ChooseFontListener(this));
		displayMenu.add(fontItem);

		JMenu dateTimeMenu;
		dateTimeMenu = new JMenu("Date time format");
		displayMenu.add(dateTimeMenu);

		gmtItem = new JRadioButtonMenuItem("GMT");
		dateTimeMenu.add(gmtItem);

		localTimeItem = new JRadioButtonMenuItem("Local");
		localTimeItem.setSelected(true);
		dateTimeMenu.add(localTimeItem);
		// Both zone items share one listener type that calls updateTimeZone, which checks which
		// item is selected.
		gmtItem.addActionListener(new TimeZoneListener(this));
		localTimeItem.addActionListener(new TimeZoneListener(this));

		ButtonGroup dateTimeGroup;
		dateTimeGroup = new ButtonGroup();
		dateTimeGroup.add(gmtItem);
		dateTimeGroup.add(localTimeItem);

		// Read only in onDataUpdate, where it moves the time window to keep the newest point in
		// view.
		followSignalItem = new JCheckBoxMenuItem("Follow signal");
		displayMenu.add(followSignalItem);
		displayMenu.add(showSamplingInfoItem);

		JMenu samplingMenu = new JMenu("Maximum sampling level");
		displayMenu.add(samplingMenu);

		samplingLevel0Item = new JRadioButtonMenuItem("0 (slow display, low memory consumption)");
		samplingLevel0Item.addActionListener(new SamplingLevelListener(this));
		samplingMenu.add(samplingLevel0Item);
		
		samplingLevel4Item = new JRadioButtonMenuItem("4");
		
		samplingLevel4Item.addActionListener(new SamplingLevelListener(this));
		samplingMenu.add(samplingLevel4Item);
		samplingLevel8Item = new JRadioButtonMenuItem("8");
		samplingLevel8Item.addActionListener(new SamplingLevelListener(this));
		samplingMenu.add(samplingLevel8Item);
		samplingLevel12Item = new JRadioButtonMenuItem("12");
		samplingLevel12Item.addActionListener(new SamplingLevelListener(this));
		// Level 12 is the initial choice, but SamplingSettings is updated only when a sampling
		// item fires updateSamplingLevel.
		samplingLevel12Item.setSelected(true);
		samplingMenu.add(samplingLevel12Item);
		samplingLevel16Item = new JRadioButtonMenuItem("16");
		samplingLevel16Item.addActionListener(new SamplingLevelListener(this));
		samplingMenu.add(samplingLevel16Item);
		samplingLevel20Item = new JRadioButtonMenuItem("20 (fast display, but high memory consumption)");
		samplingLevel20Item.addActionListener(new SamplingLevelListener(this));
		samplingMenu.add(samplingLevel20Item);

		ButtonGroup samplingGroup;
		samplingGroup = new ButtonGroup();
		samplingGroup.add(samplingLevel0Item);
		samplingGroup.add(samplingLevel4Item);
		samplingGroup.add(samplingLevel8Item);
		samplingGroup.add(samplingLevel12Item);
		samplingGroup.add(samplingLevel16Item);
		samplingGroup.add(samplingLevel20Item);

		displayMenu.add(new JSeparator());

		JMenuItem copyTimeItem;
		copyTimeItem = new JMenuItem("Copy cursor time to clipboard");
		
		copyTimeItem.addActionListener(new CopyValueListener(this));
		displayMenu.add(copyTimeItem);

		JMenuItem copyDateItem;
		
		copyDateItem = new JMenuItem("Copy cursor date to clipboard");
		copyDateItem.addActionListener(new CopyDateListener(this));
		displayMenu.add(copyDateItem);

		JMenuItem copyTimeDurationItem;
		copyTimeDurationItem = new JMenuItem("Copy cursor time duration to clipboard");		
		copyTimeDurationItem.addActionListener(new CopyElapsedListener(this));
		displayMenu.add(copyTimeDurationItem);

		JMenuItem copyDateDurationItem;
		copyDateDurationItem = new JMenuItem("Copy cursor date duration to clipboard");
		copyDateDurationItem.addActionListener(new CopyDurationListener(this));
		displayMenu.add(copyDateDurationItem);

		displayMenu.add(new JSeparator());

		// Slots #1 to #3 store and restore the time and vertical window under preference keys with
		// the slot number in them; see saveViewSlot and loadViewSlot.
		JMenu loadViewMenu;
		loadViewMenu = new JMenu("Load view");
		loadViewMenu.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/1.png")));
		displayMenu.add(loadViewMenu);

		JMenuItem loadView1Item;
		loadView1Item = new JMenuItem("#1");
		loadView1Item.addActionListener(new LoadViewSlot1Listener(this));
		loadViewMenu.add(loadView1Item);

		JMenuItem loadView2Item;
		loadView2Item = new JMenuItem("#2");
		loadView2Item.addActionListener(new LoadViewSlot2Listener(this));
		loadViewMenu.add(loadView2Item);

		JMenuItem loadView3Item;
		loadView3Item = new JMenuItem("#3");
		loadView3Item.addActionListener(new LoadViewSlot3Listener(this));
		loadViewMenu.add(loadView3Item);

		JMenu saveViewMenu;
		saveViewMenu = new JMenu("Save view");
		saveViewMenu.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/1p.png")));
		displayMenu.add(saveViewMenu);

		JMenuItem saveView1Item;
		saveView1Item = new JMenuItem("#1");
		
		saveView1Item.addActionListener(new SaveViewSlot1Listener(this));
		saveViewMenu.add(saveView1Item);

		JMenuItem saveView2Item;
		saveView2Item = new JMenuItem("#2");
		saveView2Item.addActionListener(new SaveViewSlot2Listener(this));
		saveViewMenu.add(saveView2Item);

		JMenuItem saveView3Item;
		saveView3Item = new JMenuItem("#3");
		saveView3Item.addActionListener(new SaveViewSlot3Listener(this));
		saveViewMenu.add(saveView3Item);

		JMenu toolsMenu;
		
		toolsMenu = new JMenu("Tools");
		menuBar.add(toolsMenu);

		JMenuItem symbolTableItem;
		symbolTableItem = new JMenuItem("Table of symbols");
		symbolTableItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/list.png")));
		symbolTableItem.addActionListener(new OpenSymbolTableListener(this));
		toolsMenu.add(symbolTableItem);

		JMenuItem crossPlotItem;
		crossPlotItem = new JMenuItem("Cross plot");
		crossPlotItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/direct.png")));
		crossPlotItem.addActionListener(new OpenCrossPlotListener(this));
		toolsMenu.add(crossPlotItem);

		JMenuItem histogramItem;
		histogramItem = new JMenuItem("Histogram");
		histogramItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/hist.png")));
		histogramItem.addActionListener(new OpenHistogramListener(this));
		toolsMenu.add(histogramItem);
				
		JMenuItem tcpConsoleItem;
		tcpConsoleItem = new JMenuItem("TCP Event console");
		tcpConsoleItem.addActionListener(new TcpConsoleListener(this));

		JMenuItem honeyScriptItem;
		
		honeyScriptItem = new JMenuItem("Honey script editor");
		honeyScriptItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/logo_16.png")));
		honeyScriptItem.addActionListener(new EventProcessorListener(this));
		toolsMenu.add(honeyScriptItem);
		
		toolsMenu.add(tcpConsoleItem);

		
		JMenuItem videoExporterItem;
		videoExporterItem = new JMenuItem("Video frame exporter");
		videoExporterItem.addActionListener(new VideoFrameExporterListener(this));
		
		toolsMenu.add(videoExporterItem);
		
		JMenu helpMenu = new JMenu("Help");
		menuBar.add(helpMenu);

		JMenuItem helpItem;
		helpItem = new JMenuItem("Help");
		helpItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/prof.png")));
		helpItem.addActionListener(new HelpListener(this));
		helpMenu.add(helpItem);

		JMenuItem changelogItem;
		
		changelogItem = new JMenuItem("Change log");
		changelogItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/text.png")));
		changelogItem.addActionListener(new ChangelogListener(this));
		helpMenu.add(changelogItem);

		JMenuItem websiteItem;
		
		websiteItem = new JMenuItem("Visit website");
		
		websiteItem.addActionListener(new VisitWebsiteListener(this));
		helpMenu.add(websiteItem);

		JMenuItem javaInfoItem;
		javaInfoItem = new JMenuItem("Java info");
		
		javaInfoItem.addActionListener(new JavaInfoListener(this));
		helpMenu.add(javaInfoItem);

		helpMenu.add(new JSeparator());

		JMenuItem aboutItem;
		aboutItem = new JMenuItem("About");
		aboutItem.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/005.png")));
		aboutItem.addActionListener(new ShowAboutListener(this));
		helpMenu.add(aboutItem);

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		// Two columns, the first growing, and four rows: toolbar, the growing plot row, the
		// horizontal scroll bar, and the status fields.
		contentPanel.setLayout(new MigLayout("", "[grow][]", "[][grow,fill][][]"));

		filterField = new JTextField();
		filterField.setToolTipText("Write a regular expression to filter the plot.");
		filterField.addActionListener(new SearchListener(this));
				
		automodeButton = new JButton("");
		automodeButton.setToolTipText("Automode");
		// Starts disabled; nothing shown in this class enables it.
		automodeButton.setEnabled(false);
		automodeButton.setMargin(new Insets(1, 2, 1, 2));
		automodeButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/auto.png")));		
		// flowx makes the following "cell 0 0" components line up left to right in the toolbar
		// cell.
		contentPanel.add(automodeButton, "flowx,cell 0 0");

		cursorModeButton = new JButton("");
		cursorModeButton.setToolTipText("Cursor mode");
		cursorModeButton.setMargin(new Insets(1, 2, 1, 2));
		cursorModeButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/arrow.png")));
		contentPanel.add(cursorModeButton, "cell 0 0");

		zoomModeButton = new JButton("");
		zoomModeButton.setToolTipText("Zoom mode");
		zoomModeButton.setMargin(new Insets(1, 2, 1, 2));
		zoomModeButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/zoom.png")));
		contentPanel.add(zoomModeButton, "cell 0 0");

		moveModeButton = new JButton("");
		moveModeButton.setToolTipText("Move mode");
		moveModeButton.setMargin(new Insets(1, 2, 1, 2));
		moveModeButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/leftright2.png")));
		contentPanel.add(moveModeButton, "cell 0 0");
	
		automodeButton.addActionListener(new AutoModeAction(this));
		cursorModeButton.addActionListener(new CursorModeAction(this));
		zoomModeButton.addActionListener(new ZoomModeAction(this));
		moveModeButton.addActionListener(new MoveModeAction(this));
		
		JSeparator separator_3 = new JSeparator();
		separator_3.setOrientation(SwingConstants.VERTICAL);
		contentPanel.add(separator_3, "cell 0 0,growy");

		JButton reloadDatasetButton;
		
		reloadDatasetButton = new JButton("");
		reloadDatasetButton.addActionListener(new ReloadDatasetListener(this));
		reloadDatasetButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/reload2.png")));
		reloadDatasetButton.setToolTipText("Reload dataset");
		reloadDatasetButton.setMargin(new Insets(1, 2, 1, 2));
		contentPanel.add(reloadDatasetButton, "cell 0 0");
		contentPanel.add(filterField, "cell 0 0,growx");
		filterField.setColumns(10);

		JButton zoomInYButton;
		
		zoomInYButton = ButtonFactory.createButton();
		zoomInYButton.setToolTipText("Zoom in along the Y axis.");
		zoomInYButton.addActionListener(new ZoomInYListener(this));
		// flowy stacks the Y zoom buttons and the vertical scroll bar in the cell to the right of
		// the split pane.
		contentPanel.add(zoomInYButton, "flowy,cell 1 1");

		JButton zoomOutYButton;
		
		zoomOutYButton = ButtonFactory.createButton();
		zoomOutYButton.setToolTipText("Zoom out along the Y axis.");
		zoomOutYButton.addActionListener(new ZoomOutYListener(this));
		zoomOutYButton.setText("-");
		contentPanel.add(zoomOutYButton, "cell 1 1");

		JButton resetYButton;
		resetYButton = ButtonFactory.createButton();
		resetYButton.setToolTipText("Reset the zoom along the Y axis.");
		resetYButton.addActionListener(new ResetYZoomListener(this));
		resetYButton.setText("R");
		contentPanel.add(resetYButton, "cell 1 1");

		yScrollBar = new JScrollBar();
		yScrollBar.addAdjustmentListener(new YScrollListener(this));
		contentPanel.add(yScrollBar, "cell 1 1");

		xScrollBar = new JScrollBar();
		xScrollBar.addAdjustmentListener(new XScrollListener(this));
		xScrollBar.setOrientation(JScrollBar.HORIZONTAL);

		contentPanel.add(xScrollBar, "cell 0 2,growx");

		JLabel windowSizeLabel = new JLabel("Window size :");
		contentPanel.add(windowSizeLabel, "flowx,cell 0 3");

		JButton widenSpanButton = ButtonFactory.createButton();
		widenSpanButton.addActionListener(new WidenSpanListener(this));
		widenSpanButton.setToolTipText("Zoom in along the Y axis.");
		contentPanel.add(widenSpanButton, "cell 0 3");

		JButton narrowSpanButton = ButtonFactory.createButton();
		narrowSpanButton.addActionListener(new NarrowSpanListener(this));
		narrowSpanButton.setText("-");
		narrowSpanButton.setToolTipText("Zoom in along the Y axis.");
		contentPanel.add(narrowSpanButton, "cell 0 3");

		windowSizeField = new JTextField();
		windowSizeField.setToolTipText("Size (in time unit) of the plotting window.");
		windowSizeField.setHorizontalAlignment(SwingConstants.CENTER);
		// The status fields are read-only; updateControls writes their text from the plotter
		// state.
		windowSizeField.setEditable(false);
		windowSizeField.setColumns(15);
		contentPanel.add(windowSizeField, "cell 0 3");

		JLabel timeLabel = new JLabel("Time :");
		contentPanel.add(timeLabel, "cell 0 3");

		timeField = new JTextField();
		timeField.setToolTipText("Time of the cursor.");
		timeField.setHorizontalAlignment(SwingConstants.CENTER);
		timeField.setEditable(false);
		timeField.setColumns(18);
		contentPanel.add(timeField, "cell 0 3");

		JLabel unixTimeLabel = new JLabel("Unix Time :");
		contentPanel.add(unixTimeLabel, "cell 0 3");

		unixTimeField = new JTextField();
		unixTimeField.setToolTipText("Time of the cursor interpreted as Unix time i.e. secondes since 1 Jan. 1970.");
		unixTimeField.setHorizontalAlignment(SwingConstants.CENTER);
		unixTimeField.setEditable(false);

		contentPanel.add(unixTimeField, "cell 0 3");
		unixTimeField.setColumns(18);

		JButton filterRegexButton;
		
		filterRegexButton = new JButton("Filter regexp");
		filterRegexButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/040.png")));
		filterRegexButton.addActionListener(new PlotSearchListener(this));
		// Spans both columns of the toolbar row.
		contentPanel.add(filterRegexButton, "cell 0 0 2 1");

		splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		// Gives the tree 200 pixels at first.
		splitPane.setDividerLocation(200);
		contentPanel.add(splitPane, "flowx,cell 0 1,grow");

		treeScroll = new JScrollPane();

		JPanel treePanel;
		treePanel = new JPanel();
		treePanel.setBorder(null);
		treePanel.setLayout(new MigLayout("", "[2px,grow,fill]", "[322px,grow,fill][]"));
		treePanel.add(treeScroll, "cell 0 0,alignx left,aligny top");

		splitPane.setLeftComponent(treePanel);

		datasetTree = new JTree();
		datasetTree.setBorder(null);
		
		// Two mouse listeners are attached: one for double clicks and one that opens the context
		// menu through showTreePopup.
		datasetTree.addMouseListener(new TreeDoubleClickListener(this, this));
		datasetTree.setCellRenderer(new NodeCellRenderer(this));
		datasetTree.addTreeSelectionListener(new TreeSelectionHandler(this));

		treeScroll.setViewportView(datasetTree);

		datasetTree.addMouseListener(new PopupMenuMouseListener(this));

		// Placeholder model with a hidden root; refreshTree at the end of the constructor replaces
		// the root with the real group nodes.
		datasetTree.setModel(new DefaultTreeModel(new NamedTreeNode(this, "[no data]")));
		datasetTree.setRootVisible(false);


		JButton downButton;
		downButton = new JButton("");
		downButton.addActionListener(new MoveDownListener(this));
		downButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/down.png")));
		treePanel.add(downButton, "flowx,cell 0 1,alignx left,aligny center");

		JButton upButton;
		upButton = new JButton("");		
		upButton.addActionListener(new MoveUpListener(this));
		upButton.setIcon(new ImageIcon(MainWindow.class.getResource("/Resources/up.png")));
		treePanel.add(upButton, "cell 0 1,alignx left,aligny center");

		plotPanel = new MainPlotPanel(this);
		
		splitPane.setRightComponent(plotPanel);
		plotPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		plotPanel.addMouseWheelListener(new MouseWheelZoomListener(this));

		plotPanel.addMouseListener(new PlotMouseAdapter(this));
		plotPanel.addMouseMotionListener(new PlotMouseDragListener(this));

		// The black background matches the default non-negative colors that paintPlot sets.
		plotPanel.setBackground(Color.BLACK);

		// Fills the recent entries from preferences and builds the tree from the initial empty
		// viewDocument.
		updateRecentMenu();
		refreshTree();
	}

	/**
	 * dateFormat is a static field, so the zone applies everywhere it is used, including the Unix
	 * time field in updateControls.
	 */
	final void updateTimeZone() {
		if (localTimeItem.isSelected()) {
			TimelinePainter.dateFormat.setTimeZone(TimeZone.getDefault());
		} else if (gmtItem.isSelected()) {
			TimelinePainter.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		plotPanel.repaint();
	}

	/**
	 * Maps the selected notation item to a pattern passed to the static
	 * TimelinePainter.setNumberPattern. If no item is selected, the pattern is left as it was; the
	 * panel is repainted in either case.
	 */
	protected final void updateNumberFormat() {
		if (fixedSmallItem.isSelected()) {
			TimelinePainter.setNumberPattern("0.000");
		} else if (fixedLargeItem.isSelected()) {
			TimelinePainter.setNumberPattern("0.000000");
		} else if (scientificSmallItem.isSelected()) {
			TimelinePainter.setNumberPattern("0.000E0");
		} else if (scientificLargeItem.isSelected()) {
			TimelinePainter.setNumberPattern("0.000000E0");
		}else if(fixedXsmallItem.isSelected()){
			TimelinePainter.setNumberPattern("0");
		}
		plotPanel.repaint();
		
	}

	/**
	 * Writes the level into the static SamplingSettings field, so it affects all sampling done
	 * from then on.
	 */
	protected final void updateSamplingLevel() {
		SamplingSettings.samplingLevel = samplingLevel();
		System.out.println("Set sampling level to " + Integer.toString(samplingLevel()));
	}

	/**
	 * Keeps the frame's border around the plot unchanged. For example, a 715x432 frame with a
	 * 500x300 plot and a target of 800x600 is resized to 1015x732. resize is the older form of
	 * setSize.
	 */
	public final void setPlotSize(int width, int height) {
		Dimension size = getSize();
		Dimension plotPanelSize = plotPanel.getSize();
		resize(size.width - plotPanelSize.width + width, size.height - plotPanelSize.height + height);
	}

	/**
	 * The three group nodes are matched by identity and the other node types by instanceof, in
	 * this order. A node that matches none gets no menu.
	 */
	protected final void showTreePopup(DefaultMutableTreeNode node, MouseEvent mouseEvent, Rectangle bounds) {
		JPopupMenu menu = null;

		if (node == datasetsNode) {
			menu = new DataPopupMenu(this);
		} else if (node == layoutsNode) {
			menu = new LayoutPopupMenu(this);
		} else if (node == connectionsNode) {
			menu = new ContextMenus(this);
		} else if (node instanceof TcpClientNode) {
			TcpClientNode client = (TcpClientNode) node;
			menu = new ContextMenus(this, client);
		} else if (node instanceof TCubeNode) {
			TCubeNode tcube = (TCubeNode) node;
			menu = new ContextMenus(this, tcube);
		} else if (node instanceof HoneyScriptNode) {
			HoneyScriptNode ps = (HoneyScriptNode) node;
			menu = new ContextMenus(this, ps);
		} else if (node instanceof LoadSpec) {
			LoadSpec spec = (LoadSpec) node;
			menu = new ContextMenus(this, spec);
		} else if (node instanceof Axis) {
			Axis axis = (Axis) node;
			menu = new ContextMenus(this, axis);
		} else if (node instanceof ViewsNode) {
			ViewsNode views = (ViewsNode) node;
			menu = new ContextMenus(this, views);
		} else if (node instanceof PositionNode) {
			PositionNode position = (PositionNode) node;
			menu = new ContextMenus(this, position);
		} else if (node instanceof GeometryNode) {
			GeometryNode geometry = (GeometryNode) node;
			menu = new ContextMenus(this, geometry);
		} else if (node instanceof FilterNode) {
			FilterNode predicate = (FilterNode) node;
			menu = new ContextMenus(this, predicate);
		} else if (node instanceof Layout) {
			Layout layout = (Layout) node;
			menu = new ContextMenus(this, layout);
		}

		if (menu != null) {
			// Placed at the mouse x and raised by half the height of bounds; a bounds height of 20
			// moves the menu up 10 pixels.
			menu.show(datasetTree, mouseEvent.getX(), mouseEvent.getY() - bounds.height / 2);
		}
	}

	/**
	 * Opens a new About window on each call.
	 */
	protected static void showAbout() {
		About about = new About();
		about.setVisible(true);
	}

	/**
	 * A null type puts openFileDialog in directory-only mode.
	 */
	protected final void openFile() {
		openFileDialog(null);
	}

	/**
	 * Keys carry the slot number, so slot 2 writes "view_2.timeWindowBegin" and so on. The time
	 * values are stored as doubles and the vertical values as floats.
	 */
	protected final void saveViewSlot(int i) {
		String id = "view_" + Integer.toString(i) + ".";

		preferences.putDouble(id + "timeWindowBegin", plotter.startTime);
		preferences.putDouble(id + "timeWindowSize", plotter.span);

		preferences.putFloat(id + "vCursor", plotter.scrollOffset);
		preferences.putFloat(id + "VWindowSize", plotter.totalHeight);
	}

	/**
	 * Missing keys fall back to start 0, span 10, offset 0 and height 10. The controls are then
	 * refreshed from the restored values.
	 */
	protected final void loadViewSlot(int i) {
		String id = "view_" + Integer.toString(i) + ".";

		plotter.startTime = preferences.getDouble(id + "timeWindowBegin", 0);
		plotter.span = preferences.getDouble(id + "timeWindowSize", 10);

		plotter.scrollOffset = preferences.getFloat(id + "vCursor", 0);
		plotter.totalHeight = preferences.getFloat(id + "VWindowSize", 10);

		// A stored zero height or span is replaced by 10, so the view never gets an empty window.
		if (plotter.totalHeight == 0) {
			plotter.totalHeight = 10;
		}

		if (plotter.span == 0) {
			plotter.span = 10;
		}

		updateControls();
		plotPanel.repaint();
	}

	/**
	 * Rebuilds the whole tree under a new root each time. DefaultMutableTreeNode.add detaches a
	 * node from its old parent first, so adding the same LoadSpec, layout or geometry objects
	 * again moves them rather than duplicating them.
	 */
	public final void refreshTree() {
		
		DefaultTreeModel model = (DefaultTreeModel) datasetTree.getModel();
		
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		
		datasetsNode = new DefaultMutableTreeNode("datasets");

		for (LoadSpec spec : viewDocument.files) {
			datasetsNode.add(spec);
		}
		
		root.add(datasetsNode);
		connectionsNode = new DefaultMutableTreeNode("connections");

		for (SourceNode connection : viewDocument.connections) {
			connectionsNode.add(connection);
		}

		root.add(connectionsNode);

		layoutsNode = new DefaultMutableTreeNode("layouts");
		
		// Each layout's children are cleared and rebuilt as its predicates followed by its axis,
		// and the axis gets its geometries.
		for (Layout layout : viewDocument.layouts) {
			layout.removeAllChildren();

			for (FilterNode predicate : layout.predicates) {
				layout.add(predicate);
			}
						
			layout.add(layout.axis);

			for (GeometryNode geometry : layout.axis.geometries) {
				layout.axis.add(geometry);
			}
									
			layoutsNode.add(layout);

		}

		
		root.add(layoutsNode);
		// The selection and views nodes come from viewDocument and get their geometries and
		// positions re-added below.
		root.add(viewDocument.selection);

		for (GeometryNode geometry : viewDocument.selection.geometries) {
			viewDocument.selection.add(geometry);
		}

		root.add(viewDocument.views);


		for (PositionNode position : viewDocument.views.positions) {
			viewDocument.views.add(position);
		}

		// Setting the root replaces the placeholder or previous tree; the paths can be expanded
		// only after that, once the nodes belong to the model.
		model.setRoot(root);

		datasetTree.expandPath(new TreePath(datasetsNode.getPath()));
		datasetTree.expandPath(new TreePath(layoutsNode.getPath()));
		datasetTree.expandPath(new TreePath(viewDocument.selection.getPath()));
		datasetTree.expandPath(new TreePath(connectionsNode.getPath()));
		datasetTree.expandPath(new TreePath(viewDocument.views.getPath()));
		
	}

	/**
	 * True from construction until the first updateControls finishes, and true again for the whole
	 * duration of each later updateControls call.
	 */
	boolean updating = true;

	/**
	 * Copies plotter state into the scroll bars and status fields. The updating flag is raised for
	 * the duration so the writes can be told apart from user input.
	 */
	final void updateControls() {
		updating = true;

		windowSizeField.setText(TimelinePainter.numberFormat.format(plotter.span));

		// The cast applies to span before the division. A span of 7.9 gives a block increment of
		// 3, and any span under 10 gives a unit increment of 0.
		xScrollBar.setBlockIncrement((int) plotter.span / 2);
		xScrollBar.setUnitIncrement((int) plotter.span / 10);
		// All four at once: set one by one, the visible amount was cut to the previous range.
		xScrollBar.setValues((int) plotter.startTime, (int) plotter.span,
				(int) plotter.model.dataStore.getMinTime(), (int) plotter.model.dataStore.getMaxTime());

		
		// The cursor time is shown as a number with the current pattern, and also as a date using
		// the shared dateFormat and its zone.
		timeField.setText(TimelinePainter.numberFormat.format(plotter.cursorTime));
		// Fractions are dropped before the conversion to milliseconds: a cursor time of 12.7
		// becomes 12 and then 12000 ms.
		Date unixTime = new Date((long) plotter.cursorTime * 1000);

		unixTimeField.setText(TimelinePainter.dateFormat.format(unixTime));

		
		// Scaled by 100 to keep two decimals in integer units. An offset of 1.25, a height of 2
		// and a weight of 3.5 give value 125, extent 200, minimum 0 and maximum 350.
		yScrollBar.setValues((int) (plotter.scrollOffset * 100), (int) (plotter.totalHeight * 100),
				0, (int) (plotter.model.getWeight() * 100));

		updating = false;
	}

	/**
	 * Marks the view modified, recomputes the model weight and applies it to the vertical scroll
	 * maximum with the same ×100 scale as updateControls, then clears cached labels.
	 */
	public final void reloadDataset() {		
		
		modified = true;
		viewDocument.computeWeight();
		
		TimelinePainter.invalidateLabels();
		yScrollBar.setMaximum((int) (plotter.model.getWeight() * 100));
		updateTitle();
		plotPanel.repaint();
	}

	/**
	 * Resets the plotter's view before copying it into the controls, so the scroll bars show the
	 * reset window.
	 */
	protected final void refreshPlot() {
		plotter.resetView();
		updateControls();
		plotPanel.repaint();
	}

	/**
	 * Each call opens a new borderless progress window centered on the screen. The decoration is
	 * turned off before setVisible, because frames and dialogs allow that change only before they
	 * become displayable.
	 */
	public static ProgressLogger createProgressWindow() {
		ProgressBarWindow progress = new ProgressBarWindow();
		progress.setUndecorated(true);
		progress.setVisible(true);
		progress.setLocationRelativeTo(null);

		return progress;
	}

	/**
	 * Reloads only the view description from currentFile into a new ViewerConfig that reuses the
	 * existing dataStore. The dataset is not reread.
	 */
	protected final void reloadView() {
		if (currentFile.isEmpty()) return;
		if (!confirmReload()) return;

		ViewerConfig previous = viewDocument;
		viewDocument = new ViewerConfig();
		plotter.setModel(viewDocument);
		
		viewDocument.dataStore = dataStore;

		try {			
			viewDocument.load(currentFile);
			syncLegendItems();
			// The filter is cleared after loading, and the legend menu is synced to the loaded
			// model before refreshAll redraws everything.
			viewDocument.setFilter(null);
			
			modified = false;
			refreshAll();

		} catch (Exception exc) {
			exc.printStackTrace();
			// The view shown before the reload stays.
			viewDocument = previous;
			plotter.setModel(previous);
			createProgressWindow().showErrorMessage("Loading view file", exc);
		}
	}


	/**
	 * OK_OPTION equals YES_OPTION, so only Yes returns true. Closing the dialog returns
	 * CLOSED_OPTION, which matches no branch and ends in the final return false.
	 */
	final boolean confirmOpenNew() {
		if (modified) {

			int result = JOptionPane.showConfirmDialog(null, "The view has been modified. Are you sure you want to open a new one?", "Warning", JOptionPane.YES_NO_OPTION);

			if (result == JOptionPane.OK_OPTION) {
				return true;
			} else if (result == JOptionPane.CANCEL_OPTION) {
				return false;
			} else if (result == JOptionPane.NO_OPTION) {
				return false;
			}

		} else {
			return true;
		}

		return false;
	}

	/**
	 * Follows the same rule as confirmOpenNew: without changes it returns true, and otherwise only
	 * Yes returns true.
	 */
	final boolean confirmReload() {
		if (modified) {
			int result = JOptionPane.showConfirmDialog(null, "The view has been modified. Are you sure you want to reload it from the file?", "Warning", JOptionPane.YES_NO_OPTION);

			if (result == JOptionPane.OK_OPTION) {
				return true;
			} else if (result == JOptionPane.CANCEL_OPTION) {
				return false;
			} else if (result == JOptionPane.NO_OPTION) {
				return false;
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Follows the same rule again: without changes it returns true, and otherwise only Yes allows
	 * quitting.
	 */
	final boolean confirmQuit() {

		if (modified) {
			int result = JOptionPane.showConfirmDialog(null, "The view has been modified. Are you sure you want to quit?", "Warning", JOptionPane.YES_NO_OPTION);

			if (result == JOptionPane.OK_OPTION) {
				return true;
			} else if (result == JOptionPane.CANCEL_OPTION) {
				return false;
			} else if (result == JOptionPane.NO_OPTION) {
				return false;
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * The data store is replaced and the load runs on a background thread.
	 */
	public final void openLastFile() {
		dataStore = new DatasetLoader();
		// viewDocument keeps its layouts and settings; only its data store is swapped for the new
		// empty one.
		viewDocument.dataStore = dataStore;

		try {
			
			ProgressLogger progress = createProgressWindow();
			new DatasetLoadThread(this, progress).start();
			
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	protected final void openCsvFile() {
		openFileDialog("csv");
	}

	protected final void openEvtFile() {
		openFileDialog("evt");
	}

	protected final void openBinFile() {
		openFileDialog("bin");
	}

	/**
	 * With a type, the chooser offers bin, evt, csv and sevt filters and selects the one equal to
	 * type; a type matching none leaves the chooser's default filter in place. With null, only
	 * directories can be picked.
	 */
	protected final void openFileDialog(String type) {

		final JFileChooser chooser = new JFileChooser();

		// The last chosen path from any earlier dialog is preselected.
		String lastOpenPath = preferences.get("lastOpenPath", null);

		if (lastOpenPath != null) {
			chooser.setSelectedFile(new File(lastOpenPath));
		}

		if (type != null) {

			for (String extension : new String[] { "bin", "evt", "csv", "sevt" }) {

				FileNameExtensionFilter filter = new FileNameExtensionFilter(extension + " files (*." + extension + ")", extension);
				chooser.addChoosableFileFilter(filter);

				if (extension.equals(type)) {
					chooser.setFileFilter(filter);
				}
			}
		} else {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setAcceptAllFileFilterUsed(false);
		}

		int answer = chooser.showOpenDialog(null);

		if (answer == JFileChooser.APPROVE_OPTION) {

			String path = chooser.getSelectedFile().getPath();
			String directory = chooser.getSelectedFile().getParent();

			// For a chosen directory, lastOpenDir becomes the directory itself; otherwise it
			// becomes the file's parent.
			if (new File(path).isDirectory()) {
				directory = path;
			}

			System.out.println("Opening : " + path + " in " + directory);

			preferences.put("lastOpenPath", path);
			preferences.put("lastOpenDir", directory);

			// Always loads in the background, since exit is false here.
			loadFile(path, false);
		}
	}

	/**
	 * Replaces the view, plotter and data store with fresh objects before importing, so the
	 * previous dataset and view are dropped, and currentFile is left unchanged.
	 */
	private void loadFile(String fileName, boolean exit) {

		viewDocument = new ViewerConfig();
		plotter = new TimelinePainter(viewDocument, this);

		dataStore = new DatasetLoader();
		viewDocument.dataStore = dataStore;

		try {
			ProgressLogger progress = createProgressWindow();

			Thread task = new ImportFileThread(this, progress, fileName);
			

			// With exit true, the import runs inline on the calling thread and has finished when
			// this returns; otherwise it runs in a new thread.
			if (exit) {
				task.run();
				
			} else {
				task.start();
				
			}

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Reads "recent.count" and then keys "recent.recent_1" up to that count. Missing entries are
	 * skipped, so the list can be shorter than the count.
	 */
	private static ArrayList loadRecentList() {
		ArrayList recentViewItems = new ArrayList();
		int size = preferences.getInt("recent.count", 0);

		for (int i = 0; i < size; i++) {
			String itemName = "recent.recent_" + Integer.toString(i + 1);
			String item = preferences.get(itemName, null);

			if (item != null) {
				recentViewItems.add(item);
			}
		}

		return recentViewItems;
	}

	/**
	 * The count is written as a string, which Preferences.getInt parses back. Keys above the new
	 * count stay in the node, but loadRecentList ignores them.
	 */
	static void saveRecentList(ArrayList recentViewItems) {
		preferences.put("recent.count", Integer.toString(recentViewItems.size()));

		for (int i = 0; i < recentViewItems.size(); i++) {
			String itemName = "recent.recent_" + Integer.toString(i + 1);
			preferences.put(itemName, (String) recentViewItems.get(i));
		}
	}

	/**
	 * Recent entries occupy the menu slots strictly between firstFileSeparator and
	 * clearRecentItem, so both must already be in fileMenu before this runs. Old entries are
	 * removed by position and the new list is inserted at those positions. Example: separator at
	 * index 7 and "Clear recent" at 10 gives shownCount = 2, so index 8 is removed twice and new items go
	 * in at 8, 9 and onward.
	 */
	final void updateRecentMenu() {
		// recent entries sit between the first separator and the "Clear recent" item
		int firstIndex = indexOfMenuComponent(firstFileSeparator);
		int secondIndex = indexOfMenuComponent(clearRecentItem);

		int shownCount = secondIndex - firstIndex - 1;

		for (int i = 0; i < shownCount; i++) {
			fileMenu.remove(firstIndex + 1);
		}

		ArrayList recentViewItems = loadRecentList();
		int index = 0;

		for (Object recentViewItem : recentViewItems) {
			String item = (String) recentViewItem;
			// Each label is numbered from 1, for example "1. /data/run.xml", while the action
			// receives the bare path.
			JMenuItem recentItem = new JMenuItem(new RecentViewAction(this, (index + 1) + ". " + item, item));

			fileMenu.add(recentItem, firstIndex + 1 + index);
			index++;
		}
	}

	/**
	 * Moves the path to the front without duplicating it and keeps at most 10 entries. Adding b to
	 * [a, b, c] gives [b, a, c]. The menu is rebuilt right away.
	 */
	final void addRecentView(String path) {
		preferences.put("lastOpenView", path);
		ArrayList recentViewItems = loadRecentList();

		recentViewItems.remove(path);
		recentViewItems.add(0, path);

		while (recentViewItems.size() > 10) {
			recentViewItems.remove(10);
		}

		saveRecentList(recentViewItems);
		updateRecentMenu();
	}


	/**
	 * Compares by identity and returns -1 when the component is not a direct child of fileMenu.
	 */
	private int indexOfMenuComponent(JComponent component) {

		int count = fileMenu.getMenuComponentCount();

		for (int i = 0; i < count; i++) {
			if (fileMenu.getMenuComponent(i) == component) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Opens a new editor window on the given file.
	 */
	private static void openEventProcessorEditor(String file) {
		EventProcessorEditorWindow editor = new EventProcessorEditorWindow();
		editor.openFile(file);
		editor.setVisible(true);
	}

	/**
	 * Loads the view description synchronously first, then the data store it refers to, reusing
	 * the same progress window. The last-path preferences are written before the load, but the
	 * recent list, currentFile and modified change only if the view loads.
	 */
	final void loadViewFile(String fileName, boolean exit) {
		viewDocument = new ViewerConfig();
		plotter = new TimelinePainter(viewDocument, this);
		dataStore = new DatasetLoader();
		
		viewDocument.dataStore = dataStore;
		
		preferences.put("lastOpenPath", fileName);
		preferences.put("lastOpenDir", new File(fileName).getAbsoluteFile().getParent());

		ProgressLogger progress = createProgressWindow();

		try {			
			viewDocument.load(fileName);
			syncLegendItems();
			
			addRecentView(fileName);
			currentFile = fileName;
			modified = false;
			
			updateTitle();
			
		} catch (Exception exc) {
			exc.printStackTrace();
			progress.showErrorMessage("Loading view file", exc);
			// On a failed view load the dataset thread is never started, and the error stays in
			// the progress window.
			return;
		}

		try {
			Thread task = new LoadDatasetThread(this, progress);
			
			if (exit) {
				// With exit true, the dataset load finishes on the calling thread before this
				// method returns.
				task.run();				
			} else {
				task.start();				
			}
			
		} catch (Exception exc) {
			exc.printStackTrace();
			progress.showError(exc);
			return;
		}

	}

	/**
	 * Repaints, refreshes the controls and cached labels, rebuilds the tree and updates the title;
	 * used after a whole view has been replaced.
	 */
	protected final void refreshAll() {

		plotPanel.repaint();

		updateControls();
		TimelinePainter.invalidateLabels();

		refreshTree();
		updateTitle();
	}

	/**
	 * Copies the menu state into the plotter and its model on every paint, so toggling an item
	 * needs only a repaint. Negative swaps the colors to black on white.
	 */
	public final void paintPlot(Graphics graphics) {
		if (negativeItem.isSelected()) {
			plotter.backgroundColor = new Color(255, 255, 255);
			plotter.foregroundColor = new Color(0, 0, 0);
		} else {
			plotter.backgroundColor = new Color(0, 0, 0);
			plotter.foregroundColor = new Color(255, 255, 255);
		}

		int width = plotPanel.getWidth();
		int height = plotPanel.getHeight();

		plotter.negative = negativeItem.isSelected(); 

		plotter.model.drawSource = drawSourceItem.isSelected();
		plotter.showSamplingInfo = showSamplingInfoItem.isSelected();

		// The legend choice is stored as a code: 0 hides, 200 and 400 are pixel widths, -1 is auto
		// size and -2 shows only the title. syncLegendItems reverses this mapping.
		if (legendHideItem.isSelected()) {
			plotter.model.showSymbolLabel = 0;
		} else if (legend200Item.isSelected()) {
			plotter.model.showSymbolLabel = 200;
		} else if (legend400Item.isSelected()) {
			plotter.model.showSymbolLabel = 400;
		} else if (legendAutoItem.isSelected()) {
			plotter.model.showSymbolLabel = -1;
		} else if (legendTitleItem.isSelected()) {
			plotter.model.showSymbolLabel = -2;
		}

		plotter.showCursorSymbols = showCursorSymbolsItem.isSelected();
		plotter.paint(graphics, width, height);
	}

	/**
	 * An empty string is turned into null, so clearing the field removes the filter; cached labels
	 * are cleared after the change.
	 */
	public final void setFilter(String filter) {
		if (filter != null && filter.isEmpty()) {
			filter = null;
		}
		
		viewDocument.setFilter(filter);	
		plotPanel.repaint();
		TimelinePainter.invalidateLabels();
	}

	/**
	 * Only the first argument is used. Files ending in xml or sce open as views, and tit or hny
	 * files open in the script editor while this window is hidden and disposed. Directories and
	 * any other extension go to loadFile; no arguments does nothing.
	 */
	public final void openArguments(String[] args, boolean exit) {
		if (args.length > 0) {

			String fileName = args[0];
			File file = new File(fileName);

			System.out.println("Try to load " + fileName);

			if (!file.isDirectory()) {
				final String extension = DatasetLoader.getExtension(fileName);
				System.out.println("Extension: " + extension);

				if (extension.equals("xml") || extension.equals("sce")) {

					loadViewFile(fileName, exit);
					return;

				} else if (extension.equals("tit") || extension.equals("hny")) {

					// hide is the older form of setVisible(false).
					this.hide();

					openEventProcessorEditor(fileName);
					this.dispose();

					return;
				}
			}

			loadFile(fileName, exit);
		}
	}

	/**
	 * Returns the value of the selected sampling item, or 8 if none is selected.
	 */
	private int samplingLevel() {
		if (samplingLevel0Item.isSelected()) {
			return 0;
		} else if (samplingLevel4Item.isSelected()) {
			return 4;
		} else if (samplingLevel8Item.isSelected()) {
			return 8;
		} else if (samplingLevel12Item.isSelected()) {
			return 12;
		} else if (samplingLevel16Item.isSelected()) {
			return 16;
		} else if (samplingLevel20Item.isSelected()) {
			return 20;
		} else {
			return 8;
		}
	}

	/**
	 * Adds a live point to the data store. With follow enabled, the window start is moved so the
	 * point sits three quarters across: time 100 with span 20 gives start 85.
	 */
	public final void onDataUpdate(String key, DataPoint point) {

		boolean updated = dataStore.addPoint(point.time, key, point.value, point.line);

		if (followSignalItem.isSelected()) {
			plotter.startTime = (point.time - plotter.span * 3.0 / 4.0);
		}

		// When addPoint reports an update, the filter is reapplied from the field text, which also
		// repaints and clears labels; otherwise only a repaint is done.
		if (updated) {
			setFilter(filterField.getText());
		} else {
			plotPanel.repaint();
		}
	}

	/**
	 * Sets the legend and draw-source items from the model after a view file is loaded, so the
	 * next paint writes the same values back instead of overriding the file.
	 */
	final void syncLegendItems() {

		legendHideItem.setSelected(plotter.model.showSymbolLabel == 0);
		legend200Item.setSelected(plotter.model.showSymbolLabel == 200);
		legend400Item.setSelected(plotter.model.showSymbolLabel == 400);
		legendAutoItem.setSelected(plotter.model.showSymbolLabel == -1);
		legendTitleItem.setSelected(plotter.model.showSymbolLabel == -2);

		drawSourceItem.setSelected(plotter.model.drawSource);
	}

}
