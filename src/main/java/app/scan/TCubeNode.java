/*
 * A data-source node that talks to a TCube server through a JSON question-and-answer protocol over
 * short TCP connections. request wraps a service name and its JSON arguments in an envelope, and
 * requestWithRetry sends it, opening a new socket for each attempt and reading until the server
 * closes the connection. The fetch and submit methods build their argument JSON by string
 * concatenation and pull one typed vector out of the answer's al_JSON_data object. The host, port
 * and query list round-trip through XML, and execute runs plotSeries for each query with this node
 * as its server.
 */
package app.scan;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import Interface.ProgressLogger;
import config.DatasetLoader;
import data.Attribute;
import eventviewer.ViewerConfig;

public final class TCubeNode extends SourceNode {

	/**
	 * TCube server address.
	 */
	public String host = "203.0.113.30";
	public int port = 9999;
	/**
	 * The queries run on every data load.
	 */
	public ArrayList<ScanConfig> queries = new ArrayList<ScanConfig>();

	public TCubeNode(ViewerConfig bus) {
		super(bus);
	}

	// Socket opened by the client
	private Socket socket = null;

	@Override
	public String toString() {
		return "TCube " + host + ":" + port;
	}

	@Override
	public void writeXml(Element treeRoot) {
		final Element connection = treeRoot.getOwnerDocument()
				.createElement("connection");
		treeRoot.appendChild(connection);
		connection.setAttribute("type", "TCubeClient");
		connection.setAttribute("ip", host);
		connection.setAttribute("port", Integer.toString(port));

		// Every query is written, enabled or not; the enable attribute keeps the flag.
		for (final ScanConfig c : queries) {
			final Element query = connection.getOwnerDocument()
					.createElement("query");
			connection.appendChild(query);
			query.setAttribute("enable", Boolean.toString(c.enabled));
			query.setAttribute("table", c.table);
			query.setAttribute("query", c.query);
			query.setAttribute("outputSymbol", c.label);
			// The operation is stored as the enum constant's name and read back with
			// ScanType.valueOf, so renaming a constant makes saved views with the old name fail to
			// load.
			query.setAttribute("operation", c.type.name());
			query.setAttribute("window", Integer.toString(c.movingWindow));
			query.setAttribute("cusumWindow", Integer.toString(c.cusumWindow));
			query.setAttribute("cusumTrend", Integer.toString(c.cusumTrend));
			query.setAttribute("cusumDrift", Integer.toString(c.cusumDrift));
		}
	}

	@Override
	public void readXml(Element element) {
		host = element.getAttribute("ip");
		// A missing or non-numeric port attribute throws NumberFormatException.
		port = Integer.parseInt(element.getAttribute("port"));

		// Parsed queries are appended to the ones already in the list; getElementsByTagName
		// searches all descendants, not just direct children.
		final NodeList nodes = element.getElementsByTagName("query");
		for (int i = 0; i < nodes.getLength(); i++) {
			final Node child = nodes.item(i);

			if (child.getNodeType() == Node.ELEMENT_NODE) {
				final Element e = (Element) child;
				final ScanConfig c = new ScanConfig();
				c.enabled = Boolean.parseBoolean(e.getAttribute("enable"));
				c.table = e.getAttribute("table");
				c.query = e.getAttribute("query");
				c.label = e.getAttribute("outputSymbol");
				c.type = ScanType.valueOf(e.getAttribute("operation"));
				c.movingWindow = Integer.parseInt(e.getAttribute("window"));
				// Views saved without the CuSum attributes keep the defaults.
				if (e.hasAttribute("cusumWindow")) {
					c.cusumWindow = Integer.parseInt(e.getAttribute("cusumWindow"));
					c.cusumTrend = Integer.parseInt(e.getAttribute("cusumTrend"));
					c.cusumDrift = Integer.parseInt(e.getAttribute("cusumDrift"));
				}
				queries.add(c);
			}
		}
	}

	/**
	 * Send a request to the TCube server. If a JSONException is raised, then we
	 * try again. Any other error is passed on to the caller unchanged.
	 * 
	 * @param json
	 * @return
	 */
	private String requestWithRetry(String json) {
		try {
			final int nbTrie = 5;
			// There are five attempts at most, and only a JSONException leads to another try; it
			// is raised when the answer is not valid JSON or lacks an expected field. Any other
			// exception leaves the loop at once through the outer catch.
			for (int i = 0; i < nbTrie; i++) {
				try {
					return sendRequest(json);
				} // Re trie
				catch (final JSONException e) {
					System.out.println("Try again");
				}
			}
			throw new Exception("Fail after " + nbTrie + " trie(s)");
		} catch (final Exception e) {
			// The original exception, checked or not, is rethrown without wrapping, so callers see
			// an IOException even though request declares none; ping depends on catching Exception
			// for this.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rethrow any exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to the type variable is erased, so it never fails at run time; at the call site
		// T is inferred as RuntimeException, and the return type only lets callers write throw
		// sneakyThrow(e).
		throw (T) thrown;
	}

	/**
	 * Connect and send a request to the TCube server
	 * 
	 * @param json
	 * @return
	 * @throws TCubeException
	 * @throws IOException
	 */
	private String sendRequest(String json) throws TCubeException, IOException {
		final String message;
		// A new connection is opened for every request, and the end of the answer is marked by the
		// server closing it.
		final Socket socket = new Socket(host, port);
		final DataOutputStream out = new DataOutputStream(
				socket.getOutputStream());
		final InputStreamReader in = new InputStreamReader(
				socket.getInputStream());

		try {
			// writeBytes sends one byte per char, the low eight bits, so the JSON has to be
			// single-byte text.
			out.writeBytes(json);
		} catch (final IOException e) {
			socket.close();
			throw e;
		}
		final StringBuilder retour = new StringBuilder();
		int ch;
		try {
			// The answer is decoded with the platform default charset; a read error ends the loop
			// and keeps whatever arrived before it.
			while ((ch = in.read()) != -1) {
				retour.append(Character.toChars(ch));
			}
		} catch (final Exception exx) {
		}
		socket.close();
		message = retour.toString();

		if (message.length() == 0)
			throw new TCubeException("Empty answer from TCube");
		// Parse as JSON
		final JSONObject mess = new JSONObject(message);
		// The server reports failures in the envelope itself, with a service name of error and the
		// reason in the comment field.
		if (mess.getString("al_JSON_service_name").equals("error")) {
			final String errorMessage = mess.getString("al_JSON_comment");
			throw new TCubeException("TCube Error : " + errorMessage);
		}
		return message;
	}

	/**
	 * Send the request to the TCube server
	 * 
	 * @param command
	 * @param arguments
	 * @return Answer from the server
	 */
	final String request(String command, String arguments) {
		// Only the service name and the data vary; arguments is inserted as raw JSON, so callers
		// pass an object literal or null.
		final String json = "{   "
				+ "\"al_JSON_version\"      : \"Sample Group JSON object, protocol version 0.0\" , \n"
				+ "\"al_JSON_direction\"    : \"question\" ,\n"
				+ "\"al_JSON_service_name\" : \"" + command + "\" ,\n"
				+ "\"al_JSON_time\"         : \"Fri May 18 09:15:37 EDT 2012\" ,\n"
				+ "\"al_JSON_comment\"      : \"list the available .tcube and .csv files\" ,\n"
				+ "\"al_JSON_data\"         : " + arguments + "\n" + "}\n";
		return requestWithRetry(json);
	}

	/**
	 * Ping the TCube server
	 */
	public boolean ping() {
		try {
			// list_tcubes with no arguments serves as the probe, and any failure, including
			// exhausted retries, counts as unreachable.
			request("list_tcubes", "null");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Extract values of an attribute
	 * 
	 * @param tcubeFile
	 * @param attributeName
	 * @return
	 */
	private ArrayList fetchAttributeValues(String tcubeFile, String attributeName) {
		final ArrayList values = new ArrayList();
		// tcubeFile and attributeName are placed inside JSON strings as they are, so they must not contain
		// quotes or backslashes.
		final String question = "{ \"tcube_file_name\" : { \"string\" : \""
				+ tcubeFile + "\" } , \"attribute_name\" : { \"string\" : \""
				+ attributeName + "\" } }";
		final String answer = request("get_attribute_values", question);
		// Decode the answer
		final JSONObject tableValues = new JSONObject(answer);
		final JSONObject data = tableValues.getJSONObject("al_JSON_data");
		final JSONObject vector = data
				.getJSONObject("attribute_values");
		final JSONArray array = vector.getJSONArray("string_vec");
		// These lookups run after request has returned, so a JSONException here is not retried and
		// reaches the caller unchecked.
		for (int i = 0, n = array.length(); i < n; i++) {
			values.add(array.getString(i));
		}
		return values;
	}

	/**
	 * Get the attributes in a tcube, each with its values
	 * 
	 * @param tcubeFile
	 * @return
	 */
	public ArrayList fetchAttributes(String tcubeFile) {
		final ArrayList attributes = new ArrayList();
		final String question = "{ \"tcube_file_name\" : { \"string\" : \""
				+ tcubeFile + "\" } }";
		final String answer = request("get_attribute_names", question);
		final JSONObject tableValues = new JSONObject(answer);
		final JSONObject data = tableValues.getJSONObject("al_JSON_data");
		final JSONObject vector = data
				.getJSONObject("attribute_names");
		final JSONArray array = vector.getJSONArray("string_vec");
		for (int i = 0, n = array.length(); i < n; i++) {
			final String name = array.getString(i);
			// Build the attribute
			final Attribute attribute = new Attribute();
			attribute.name = name;
			// Each attribute costs one more request, so a tcube with n attributes takes n + 1
			// round trips.
			attribute.values = fetchAttributeValues(tcubeFile, attribute.name);
			if (attribute.values == null) {
				// count holds the number of values, and -1 marks an attribute whose value list is
				// absent.
				attribute.count = -1;
				attribute.values = new ArrayList();
			} else {
				attribute.count = attribute.values.size();
			}
			attributes.add(attribute);
		}
		return attributes;
	}

	/**
	 * @return the names of the tcube files on the server
	 */
	public ArrayList fetchTableNames() {
		final ArrayList tables = new ArrayList();
		final String question = "null";
		final String answer = request("list_tcubes", question);
		final JSONObject tableValues = new JSONObject(answer);
		final JSONObject data = tableValues.getJSONObject("al_JSON_data");
		final JSONObject vector = data
				.getJSONObject("tcube_file_names");
		final JSONArray array = vector.getJSONArray("string_vec");
		for (int i = 0, n = array.length(); i < n; i++) {
			tables.add(array.getString(i));
		}
		return tables;
	}

	/**
	 * Copy content
	 */
	public void copyFrom(TCubeNode noeud) {
		host = noeud.host;
		port = noeud.port;
		// Cleared first, so after the call this node holds exactly the source's queries, in the
		// same order.
		queries.clear();
		for (final ScanConfig c : noeud.queries) {
			queries.add(c.copy());
		}
	}

	/**
	 * Cusum over a attribute
	 */
	public double[] fetchCusum(String tcubeFile, String query, int window,
			int threshold, int k) {
		// Fetch the answer from TCube
		final String arguments = "{\n" + "\"tcube_file_name\" : { \"string\" : \""
				+ tcubeFile + "\" }\n" + ", \"query\" : { \"string\" : \""
				+ query + "\" }\n" + ", \"k\" : { \"int\" : " + Integer.toString(k)
				+ " }\n" + ", \"threshold\" : { \"int\" : "
				+ Integer.toString(threshold) + " }\n"
				+ ", \"window_size\" : { \"int\" : " + Integer.toString(window)
				+ " }\n" + "}\n";
		final String measure = "cusum";
		// The service name and the answer key share the measure name, so get_cusum answers under
		// al_JSON_data.cusum.double_vec.
		final String answer = request("get_" + measure, arguments);

		// Decode the JSON results
		final JSONObject tableValues = new JSONObject(answer);
		final JSONObject data = tableValues.getJSONObject("al_JSON_data");
		final JSONObject vector = data
				.getJSONObject(measure);
		final JSONArray array = vector.getJSONArray("double_vec");
		final double[] s = new double[array.length()];
		for (int i = 0, n = array.length(); i < n; i++) {
			s[i] = array.getDouble(i);
		}
		return s;
	}

	/**
	 * Offset score over a attribute
	 */
	public double[] fetchOffsetSeries(String tcubeFile, String query,
			String measure, int windowSize) {
		final String arguments = "{\n"
				+ "\"tcube_file_name\" : { \"string\" : \"" + tcubeFile + "\" }\n"
				+ ", \"query\" : { \"string\" : \"" + query + "\" }\n"
				+ ", \"offset\" : { \"string\" : \"trailing\" }\n"
				+ ", \"window_size\" : { \"int\" : " + Integer.toString(windowSize)
				+ " }\n" + "}\n";

		// measure selects both the service (get_<measure>) and the key holding the result, so it
		// must name a server measure that answers with a double_vec.
		final String answer = request("get_" + measure, arguments);

		// Decode values
		final JSONObject tableValues = new JSONObject(answer);
		final JSONObject data = tableValues.getJSONObject("al_JSON_data");
		final JSONObject vector = data
				.getJSONObject(measure);
		final JSONArray array = vector.getJSONArray("double_vec");
		final double[] s = new double[array.length()];
		for (int i = 0, n = array.length(); i < n; i++) {
			s[i] = array.getDouble(i);
		}
		return s;
	}

	/**
	 * Submit a Query to TCube. The results are time series at a fixed period.
	 */
	public double[] submitQuery(String tcubeFile, String query) {
		// Run the query
		final String arguments = "{ \"tcube_file_name\" : { \"string\" : \""
				+ tcubeFile + "\" } , \"query\" : { \"string\" : \"" + query
				+ "\" } }";
		final String answer = request("submit_query", arguments);
		// Parse the result
		final JSONObject tableValues = new JSONObject(answer);
		final JSONObject data = tableValues.getJSONObject("al_JSON_data");
		final JSONObject vector = data.getJSONObject("counts");
		final JSONArray array = vector.getJSONArray("int_vec");
		final double[] s = new double[array.length()];
		for (int i = 0, n = array.length(); i < n; i++) {
			// Counts arrive as integers and are widened, e.g. [3, 0, 7] becomes {3.0, 0.0, 7.0}.
			s[i] = array.getInt(i);
		}
		return s;
	}

	/**
	 * Run every query on the TCube server
	 */
	@Override
	public void execute(DatasetLoader loader, ProgressLogger logger) {
		logger.showWarningMessage("Connect to TCube server " + host + ":" + port
				+ "\n");
		// Process queries
		for (final ScanConfig query : queries) {
			// Disabled queries are passed on too, because this loop does not check the enabled
			// flag.
			logger.showWarningMessage("Executing " + query + "\n");
			// Load series
			query.plotSeries(loader, logger, this);
		}
	}
}
