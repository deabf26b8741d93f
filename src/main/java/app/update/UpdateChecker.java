package app.update;

import Interface.Windows.NewVersionAvailableWindow;

import util.XmlUtils;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URI;
import java.net.URL;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The update checker asks the server for news or a newer version of the application and shows
 * the received message to the user.
 * 
 */
public final class UpdateChecker {

	/** Base URL to check if there is an update; the system property eventviewer.updateUrl replaces it */
	private static String baseUrl = System.getProperty("eventviewer.updateUrl", "https://updates.example/");
	/** Check URL, based on the base URL */
	private static String checkUrl = baseUrl + "remote.php?what=eventviewer_status";	
	

	public static String eventViewerDownloadUrl = baseUrl + "download_eventviewer#eventviewer" ;	
	public static String homeUrl = baseUrl;
	public static String functionsDocUrl = baseUrl + "documentation_honey_functions";
	public static String beginnersGuideUrl = baseUrl + "documentation_honey_beginnersGuide";

	/**
	 * Get the UpdateMessage object from the current version available on the server.
	 * 
	 * @return The UpdateMessage information of the current remote version, or null if the
	 *         server could not be reached or its answer could not be read
	 */

	public static UpdateMessage getUpdateMessage(){
		
		try {
			UpdateMessage r = new UpdateMessage();
			
			final String response;
			
			// The local version goes in the version parameter. An empty answer ends the check with
			// null before any parsing. downloadText also returns empty text when it fails before
			// reading a line.
			if (( response = downloadText(checkUrl+"&version="+Luncher.AppSettings.version) ).isEmpty()){
				return null;
			}
				

			// Load XML data (external entities and DTDs are not resolved)
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// The load-external-dtd feature belongs to the Xerces parser. If the parser lacks a
			// feature, setFeature throws, and the catch below turns that into a null result.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			Document d = factory.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
			d.getDocumentElement().normalize();
			Element update = d.getDocumentElement();

			update.getAttribute("currentVersion");
			Element message = XmlUtils.getChildElement(update,"message");
			// With no message element the result keeps its defaults: null title and content, and
			// letItBe true. showUpdateWindow then shows nothing.
			if(message!=null){
				r.title = XmlUtils.getChildText(message,"title");
				r.content = XmlUtils.getChildText(message,"content");
				// A missing attribute reads as empty text, so letItBe is true only for the exact
				// value "1".
				r.letItBe = message.getAttribute("letitbe").equals("1");
			}

			return r;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * If the server sends a message with a content, this method displays the update checker
	 * window on the GUI. Otherwise, this method has no effect.
	 * 
	 * @param parent
	 *            : the parent of the generated modal window
	 */
	public static void showUpdateWindow(JFrame parent){
		if(!Luncher.AppSettings.releaseMode) return;
		
		// Get the update message
		UpdateMessage message = getUpdateMessage();

		// Cannot connect to the internet...
		if (message == null)
			return;

		if(message.content==null) return;
			

		// Launch the update checker window
		NewVersionAvailableWindow w = new NewVersionAvailableWindow(parent, message);
		w.setVisible(true);
	}

	/** Download a text file; on error, returns what was read so far */
	private static String downloadText(String url) {
		InputStream in = null;
		StringBuilder sb = new StringBuilder();
		try {
			URL link = new URL(url);
			in = link.openStream();
			// Each line is given back with '\n' appended, so any line ending becomes '\n' and the
			// text always ends with one.
			BufferedReader rd = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = rd.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}

		} catch (Exception e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return sb.toString();
	}



	/** Open a link in the browser */
	public static void openInBrowser(String url){
		try {			
			URL u = new URL(url);
			URI uri = u.toURI();
			// When the desktop or its BROWSE action is unsupported, nothing opens and nothing is
			// reported.
			Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
				desktop.browse(uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
