/*
 * Loads and saves the viewer's XML configuration and holds the files to load, live connections,
 * layouts, selection axis and saved views. The usual order: load parses the file, then start loads
 * each enabled file into dataStore, runs the connections and subsamples. After that, setFilter
 * matches every layout filter's pattern against the loaded series names, and computeWeight sums
 * the heights of the visible layouts. autoConfigure builds default layouts from the loaded series
 * names, and save writes the same structure back. Checked exceptions from parsing and saving are
 * rethrown unchecked through sneakyThrow.
 */
package eventviewer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import Interface.ProgressLogger;
import Interface.TimelinePainter;
import Luncher.AppSettings;
import config.Block;
import config.DataPoint;
import config.DatasetLoader;
import config.LoadSpec;
import app.scan.HoneyScriptNode;
import app.scan.SourceNode;
import app.scan.TCubeNode;
import app.scan.TcpClientNode;
import geometry.Axis;
import display.ColorPalette;

public final class ViewerConfig
{
	/**
	 * Left null by the no-argument constructor; start and autoConfigure dereference it.
	 */
	public DatasetLoader dataStore = null;
	public String baseDir = ""; // directory of the loaded config file
	public ArrayList<LoadSpec> files = new ArrayList<LoadSpec>(); // a set of files to be loaded
	public ArrayList<Layout> layouts = new ArrayList<Layout>(); 
	public ViewsNode views = new ViewsNode(); 
	/**
	 * Last regex passed to setFilter. It is null after start, meaning no global filter.
	 */
	public String filter = "";
	public ArrayList<SourceNode> connections = new ArrayList<SourceNode>();
	public Axis selection = new Axis("selection");
	public boolean drawSource = false; // should draw source track or not
	public int showSymbolLabel = -1; // symbol label display setting
	
	/**
	 * Sum of the visible layout heights, recomputed by computeWeight; it is 10 until the first
	 * computation.
	 */
	private float totalWeight = 10;
	
	/**
	 * Painter that receives forwarded events; events are dropped while it is null.
	 */
	private TimelinePainter listener = null;	
	
	public ViewerConfig(){}

	public ViewerConfig(DatasetLoader d){
		dataStore = d;
	}
	
	public final void setListener(TimelinePainter t){
		listener = t;
	}
	
	public final void forwardEvent(String params, DataPoint event){
		if (listener != null){
			listener.forwardEvent(params, event);
		}
	}
	
	//load config file
	public final void load(String filename){
		try{
			File f = new File(filename);
			// start passes this directory to dataStore.load for each file.
			baseDir = f.getAbsoluteFile().getParent();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities and the external DTD are turned off before
			// parsing.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(f);
			// normalize merges adjacent text nodes so that each element's text is a single node.
			doc.getDocumentElement().normalize();
			
			// Root attributes are optional; when one is absent, the field keeps its default.
			if (doc.getDocumentElement().hasAttribute("drawsource")){
				drawSource = Boolean.parseBoolean(doc.getDocumentElement().getAttribute("drawsource"));
			}
			
			if (doc.getDocumentElement().hasAttribute("showSymbolLabel")){
				showSymbolLabel = Integer.parseInt(doc.getDocumentElement().getAttribute("showSymbolLabel"));
			}
			// files
			NodeList nList = doc.getElementsByTagName("file");

			// getElementsByTagName searches the whole tree, so file elements at any depth are
			// read, in document order.
			for (int i =0; i < nList.getLength(); i++){
				Node aNode = nList.item(i);
				if (aNode.getNodeType() == Node.ELEMENT_NODE){
					Element configFileElt = (Element)aNode;
					LoadSpec toAdd = new LoadSpec();
					toAdd.prefix = configFileElt.getAttribute("prefix");
					toAdd.path = configFileElt.getAttribute("path");

					String enableStr = configFileElt.getAttribute("enable");
					// An empty enable keeps the LoadSpec default; any value other than exactly
					// "true" disables the file.
					if (!enableStr.isEmpty()){
						toAdd.enabled = enableStr.equals("true");
					}
					
					// Numeric attributes are parsed strictly; a malformed value throws and aborts
					// the rest of the load.
					if (!configFileElt.getAttribute("maxRow").isEmpty()){
						toAdd.maxRows = Integer.parseInt(configFileElt.getAttribute("maxRow"));
					}
					
					if (!configFileElt.getAttribute("minTime").isEmpty()){
						toAdd.minTime = Double.parseDouble(configFileElt.getAttribute("minTime"));
					}
					
					if (!configFileElt.getAttribute("maxTime").isEmpty()){
						toAdd.maxTime = Double.parseDouble(configFileElt.getAttribute("maxTime"));
					}
					
					if (!configFileElt.getAttribute("regexpFilter").isEmpty()){
						toAdd.regex = configFileElt.getAttribute("regexpFilter");
					}
					
					if (!configFileElt.getAttribute("minTimeBetweenEvents").isEmpty()){
						toAdd.minDelta = Double.parseDouble(configFileElt.getAttribute("minTimeBetweenEvents"));
					}
					
					if (!configFileElt.getAttribute("timeOffset").isEmpty()){
						toAdd.timeOffset = Double.parseDouble(configFileElt.getAttribute("timeOffset"));
					}

					files.add(toAdd);
				}
			}

			NodeList nListSource = doc.getElementsByTagName("connection");
			for (int i =0; i < nListSource.getLength(); i++){
				Node aNode = nListSource.item(i);
				if (aNode.getNodeType() == Node.ELEMENT_NODE){
					Element configFileElt = (Element)aNode;
					String connectionType = configFileElt.getAttribute("type");
					SourceNode toAdd = null;
					// The type string picks the node class. An unknown type throws, and
					// connections and layouts after it are not read.
					if (connectionType.equals("TCPClient")){
						toAdd = new TcpClientNode(this);
					}
					else if (connectionType.equals("TCubeClient")){
						toAdd = new TCubeNode(this);
					}else if (connectionType.equals("EventProcessor")) { 
						toAdd = new HoneyScriptNode(this);
					
					}else {
						throw new Exception("Unknow connection type \"" + connectionType + "\"");
					}
					toAdd.readXml(configFileElt);
					connections.add(toAdd);
				}
			}
			// layouts
			NodeList nListLayout = doc.getElementsByTagName("layout");

			// Each layout element, at any depth, becomes a Layout that parses its own element.
			for (int i =0; i < nListLayout.getLength(); i++){
				Node aNode = nListLayout.item(i);
				if (aNode.getNodeType() == Node.ELEMENT_NODE){
					Element layoutElt = (Element)aNode;
					Layout layout = new Layout(this);
					layout.load(layoutElt);
					layouts.add(layout);
				}
			}
			// The selection axis and the views read from the root element. Views keep only
			// position elements that are its direct children.
			selection.readXml(doc.getDocumentElement());
			views.readPositions(doc.getDocumentElement());
		}
		catch(Throwable t){
			// Any failure, checked or not, escapes unwrapped. Lists filled before the failure keep
			// their entries.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Files load in list order, and an error in one file is reported without stopping the others.
	 */
	public final void start(ProgressLogger log){
		for (int i = 0; i < files.size(); i++){
			LoadSpec file = files.get(i);
			if (!file.enabled){
				continue;
			}
			System.out.println("Loading " + file.toString());
			try{
				dataStore.load(file, log, baseDir, false);
			}catch(Exception e){
				if (log!=null){
					log.showError(e);
				}
				e.printStackTrace();
			}
		}
		for(SourceNode source : connections){
			// EventProcessor connections (HoneyScriptNode) run in a second pass, after every other
			// connection has executed.
			if (!(source instanceof HoneyScriptNode)){
				source.execute(dataStore,log);
			}
		}
		for(SourceNode source : connections){
			if ((source instanceof HoneyScriptNode)){
				source.execute(dataStore,log);
			}
		}
		
		// Subsampling runs once, after every file and connection has loaded its data.
		dataStore.subsample(log);
		
		try{
			// A null filter removes the global filter and refills every filter's matchedNames from
			// the loaded series.
			setFilter(null);
		}catch(Exception e){
			if (log!=null){
				log.showError(e);
			}
		}

		if (log!=null){
			// complete is reported even when some files failed to load.
			log.complete();
		}
	}

	/**
	 * Hidden layouts add nothing: visible heights 2 and 3 plus a hidden 4 give 5. With no visible
	 * layout the weight is 0.
	 */
	public final void computeWeight(){
		totalWeight = 0;
		for(Layout layout : layouts){
			if (layout.hidden){
				continue;
			}
			totalWeight+=layout.getHeight();
		}
	}

	/**
	 * Within each layout, a filter keeps a series only if the name fully matches both the global
	 * filter (when non-null) and the filter's own pattern; the kept names are then sorted.
	 */
	public final void setFilter(String filter){
		this.filter = filter;
		for(Layout layout : layouts){
			Pattern mainfilter = null;
			if (filter!= null){
				// An invalid regex throws PatternSyntaxException. this.filter is already changed
				// by then, and layouts handled earlier are already updated.
				mainfilter = Pattern.compile(filter);
			}

			for(FilterNode psResult : layout.predicates){
				Set data = layout.dataSource.dataStore.series.keySet();
				Pattern p = Pattern.compile(psResult.pattern);
				psResult.matchedNames.clear();
				for(String name : (Set<String>)data){
					// matches() needs the whole name to match: the filter cpu rejects cpu.load,
					// while cpu.* keeps it.
					if (mainfilter!= null && !mainfilter.matcher(name).matches()) {
						continue;
					}

					if (!p.matcher(name).matches()){

						continue;
					}
					psResult.matchedNames.add(name);
				}
				Collections.sort(psResult.matchedNames);
			}

		}
		// Weights are recomputed from the layout heights once matching is done.
		computeWeight();
	}

	public final float getWeight(){
		return totalWeight;
	}

	/**
	 * Only the first file's path picks the mode, so files must not be empty.
	 */
	public final void autoConfigure(){
		File dataSource = new File(files.get(0).path);
		if (dataSource.isDirectory()){
			Set rawNames = dataStore.series.keySet();
			Set layoutNames = new HashSet();
			File[] children = dataSource.listFiles();
			for (File child : children){
				if (!child.isFile()){
					continue;
				}
				String rawFileName = child.getName();
				int dot = rawFileName.lastIndexOf('.');
				// The prefix is the file name without its last extension, plus a dot. For example,
				// run.csv gives "run.", so the series run.temp yields the layout name temp. A file
				// name without a dot is used whole.
				String prefix = (dot < 0 ? rawFileName : rawFileName.substring(0,dot)) + ".";
				for(Object s : rawNames){
					String signalName = (String)s;
					if (signalName.startsWith(prefix)){
						layoutNames.add(signalName.substring(prefix.length()));
					}
				}
			}

			// The set merges identical suffixes from different files into one layout; layouts are
			// created in HashSet iteration order.
			for(Object s : layoutNames){
				Layout rootLayout = new Layout(this);
				String layoutName = (String)s;
				rootLayout.title = layoutName;
				FilterNode pSnode = new FilterNode(rootLayout);
				// pattern must be quoted to avoid semantic conflicts (especially for parentheses)
				String layoutPattern = Pattern.quote(layoutName);
				// rollback quoting
				layoutPattern = layoutPattern.substring(2, layoutPattern.length()-2);
				// re quote peculiar components that are not displayed as-is
				layoutPattern = layoutPattern.replace("\\", "\\\\");
				// Backslashes are doubled first, so the backslashes added by these replacements
				// are not doubled again. For example, a.b(1) becomes a\.b\(1\).
				layoutPattern = layoutPattern.replace(".", "\\.");
				layoutPattern = layoutPattern.replace("(", "\\(");
				layoutPattern = layoutPattern.replace(")", "\\)");
				layoutPattern = layoutPattern.replace("[", "\\[");
				layoutPattern = layoutPattern.replace("]", "\\]");
				layoutPattern = layoutPattern.replace("+", "\\+");
				layoutPattern = layoutPattern.replace("^", "\\^");
				layoutPattern = layoutPattern.replace("$", "\\$");
				layoutPattern = layoutPattern.replace("|", "\\|");
				layoutPattern = layoutPattern.replace("!", "\\!");
				layoutPattern = layoutPattern.replace("?", "\\?");
				layoutPattern = layoutPattern.replace("*", "\\*");
				layoutPattern = layoutPattern.replace("{", "\\{");
				layoutPattern = layoutPattern.replace("}", "\\}");
				// The pattern needs a run of non-whitespace and then any one character before the
				// name. For example, run.temp matches \S+.temp$.
				pSnode.pattern = "\\S+." + layoutPattern + "$";
				rootLayout.predicates.add(pSnode);
				layouts.add(rootLayout);
			}
			// Every layout is recoloured by its position in the list.
			assignColors();
		}else{
			// one layout per series when there are few of them
			if (dataStore.series.keySet().size() <= 50){
				for(String signalName : dataStore.series.keySet()){
					Layout rootLayout = new Layout(this);
					FilterNode pSnode = new FilterNode(rootLayout);
					// escape peculiar characters that appear in filename and crashes the
					// regex
					pSnode.pattern = Pattern.quote(signalName);
					Block otherSeries = dataStore.getSeries(signalName);
					// A series whose minimum and maximum are both 1 holds only the value 1, so it
					// is drawn as markers.
					if (otherSeries.getMin() == otherSeries.getMax() && otherSeries.getMin() == 1){
						pSnode.style.drawType = DrawType.marker;
					}
					rootLayout.predicates.add(pSnode);
					layouts.add(rootLayout);
				}
				assignColors();
			}else{
				Layout rootLayout = new Layout(this);
				FilterNode pSnode = new FilterNode(rootLayout);
				pSnode.pattern = "\\S+";
				rootLayout.superposed = false;
				rootLayout.predicates.add(pSnode);
				layouts.add(rootLayout);
			}
		}
		// reapply predicates after changes
		setFilter(null);
	}

	/**
	 * Colours every layout in list order: layout i of n gets palette colour i of n, fully opaque.
	 */
	private void assignColors(){
		int idxLayout = 0;
		for(Layout theLayout : layouts){
			theLayout.style.color = ColorPalette.getColor(idxLayout, layouts.size(), 1f);
			idxLayout++;
		}
	}

	/**
	 * Builds a fresh DOM with the same elements load reads and writes it as UTF-8. File-open
	 * errors keep their declared types, and all others are rethrown unchecked.
	 */
	public final void save(String filename) throws FileNotFoundException, UnsupportedEncodingException{
		try{
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.newDocument();
		// root element
		Element rootElement = doc.createElement("config");
		doc.appendChild(rootElement);
		// The source attribute records the application version; load does not read it.
		rootElement.setAttribute("source", "Exported by Event Viewer " + AppSettings.version);
		rootElement.setAttribute("drawsource", Boolean.toString(drawSource));
		rootElement.setAttribute("showSymbolLabel", Integer.toString(showSymbolLabel));

		for(LoadSpec file : files){
			Element fileElement = rootElement.getOwnerDocument().createElement("file");
			rootElement.appendChild(fileElement);
			fileElement.setAttribute("path", file.path);
			fileElement.setAttribute("prefix", file.prefix);
			// enable is always written; the optional fields below are written only when non-null,
			// so a reload leaves them at their LoadSpec defaults.
			fileElement.setAttribute("enable", file.enabled?"true": "false");
			if (file.maxRows != null){
				fileElement.setAttribute("maxRow", file.maxRows.toString());
			}
			
			if (file.minTime != null){
				fileElement.setAttribute("minTime", file.minTime.toString());
			}
			
			if (file.maxTime != null){
				fileElement.setAttribute("maxTime", file.maxTime.toString());
			}
			
			if (file.regex != null){
				fileElement.setAttribute("regexpFilter", file.regex);
			}
			
			if (file.minDelta != null){
				fileElement.setAttribute("minTimeBetweenEvents", file.minDelta.toString());
			}
			
			if (file.timeOffset != null){
				fileElement.setAttribute("timeOffset",Double.toString(file.timeOffset));
			}
		}

		for(SourceNode sourceNode : connections){
			sourceNode.writeXml(rootElement);
		}

		for(Layout pLayout : layouts){
			pLayout.save(rootElement);
		}

		// Selection and positions are appended after the layouts, directly under the root, which
		// is where readPositions looks for them.
		selection.writeXml(rootElement);
		views.writePositions(rootElement);
		// write the content into xml file
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		PrintWriter out = new PrintWriter(filename, "UTF-8");
		StreamResult result = new StreamResult(out);
		transformer.transform(source, result);
		out.close();
		}catch (FileNotFoundException | UnsupportedEncodingException e){
			throw e;
		}catch (Exception e){
			throw sneakyThrow(e);
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At call sites T is inferred as RuntimeException. The erased cast never fails, so the
		// original throwable propagates unchanged and nothing is ever returned.
		throw (T) thrown;
	}
}
