/*
 * A data-source node that hands the matching series to the external honey command and loads its
 * result back. The script, the symbol pattern and the connection name round-trip through a
 * connection element of type EventProcessor. execute writes the script and the selected series to
 * temporary files and runs honey on them, with the result path passed as the output option. It
 * streams the process output to the logger, keeps that output in the output field, then loads the
 * result file into the same loader. findHoney makes sure a honey binary can be launched before the
 * process is built.
 */
package app.scan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import Interface.ProgressLogger;
import app.update.UpdateChecker;
import config.DatasetLoader;
import config.LoadSpec;
import eventviewer.ViewerConfig;

public final class HoneyScriptNode extends SourceNode {
	/**
	 * Script
	 */
	public String script = "# === Simple example of Honey script ===\n"
			+ "\n"
			+ "# Select all the signals\n"
			+ "$ALL = echo \"#.*\"\n"
			+ "\n"
			+ "# Print the names of the signals in $ALL\n"
			+ "print $ALL\n" + "\n"
			+ "# Apply a 10 seconds simple moving average and store the results in $TOSAVE\n"
			+ "$TOSAVE = sma $ALL 10\n"
			+ "\n"
			+ "# Save the content of $TOSAVE. %output is automatically set.\n"
			+ "saveBufferedBin $TOSAVE file:%output\n";

	/**
	 * Expected symbols to feed Honey
	 */
	public String symbolPattern = ".*";
	
	/**
	 * Output of the Honey process
	 */
	public String output = "*No output*";

	public HoneyScriptNode(ViewerConfig bus) {
		super(bus);
	}

	/**
	 * Name the connection for GUI
	 */
	public String connectionName = "";

	@Override
	public String toString() {
		String name = "Honey script";
		// An unnamed node shows only the bare label.
		if (!connectionName.isEmpty()) {
			name += " : " + connectionName;
		}
		return name;
	}

	@Override
	public void writeXml(Element element) {
		// Script
		final Element connection = element.getOwnerDocument()
				.createElement("connection");
		element.appendChild(connection);
		connection.setAttribute("type", "EventProcessor");
		connection.setAttribute("name", connectionName);

		final Element s = element.getOwnerDocument().createElement(
				"script");
		connection.appendChild(s);
		s.appendChild(element.getOwnerDocument().createTextNode(script));

		final Element p = element.getOwnerDocument().createElement(
				"symbols");
		connection.appendChild(p);
		p.appendChild(element.getOwnerDocument().createTextNode(symbolPattern));
	}

	@Override
	public void readXml(Element element) {
		// A missing name attribute gives an empty string, which toString treats as unnamed.
		connectionName = element.getAttribute("name");

		// Parse script
		Node scriptNode = element.getElementsByTagName("script").item(0);
		// Only the first script and symbols elements are read; if either is absent, item(0)
		// returns null and this line throws.
		script = scriptNode.getTextContent();

		// Parse pattern
		final Node symbols = element.getElementsByTagName("symbols").item(0);
		symbolPattern = symbols.getTextContent();
	}

	@Override
	public void execute(DatasetLoader loader, ProgressLogger logger) {
		try {
			logger.showWarningMessage("Processing events : " + connectionName
					+ "\n");
			final File data = File.createTempFile("prefix", ".bin", null);
			final File honeyScript = File.createTempFile("prefix", ".tit", null);
			final File result = File.createTempFile("prefix", ".bin", null);
			// Removed at exit too, when a failure skips the clean-up below.
			data.deleteOnExit();
			honeyScript.deleteOnExit();
			logger.showWarningMessage("data: " + data.getAbsolutePath() + "\n");
			logger.showWarningMessage("script: " + honeyScript.getAbsolutePath()
					+ "\n");

			// Get keys from the data loader
			final ArrayList<String> keys = new ArrayList<String>();
			for (Map.Entry serie : loader.series.entrySet()) {
				// symbolPattern holds one regular expression per line, and a series is kept if its
				// whole name matches any of them; break makes sure a key is added only once. With
				// "temp.*\nhum", "temp_1" matches the first line, but "humidity" matches neither
				// because matches() needs the full name.
				for (String p : symbolPattern.split("\n")) {
					final Pattern cp = Pattern.compile(p);
					if (cp.matcher((CharSequence) serie.getKey()).matches()) {
						keys.add((String) serie.getKey());
						break;
					}
				}
			}

			logger.showWarningMessage("Writing data\n");
			// Write the script
			final PrintWriter writer = new PrintWriter(new BufferedWriter(
					new FileWriter(honeyScript)));
			writer.write(script);
			// Closing the writer before honey starts flushes the script to disk.
			writer.close();

			// Write the data
			loader.save(data, keys);

			// Call Honey
			logger.showWarningMessage("Processing data\n");
			final StringBuilder allProcessOutput = new StringBuilder();
			// Reset first, so a failure before the process output is collected leaves this empty
			// instead of holding the previous run's text.
			output = "";
			final ProcessBuilder proc = new ProcessBuilder(findHoney(),
					honeyScript.getAbsolutePath(), "--input",
					data.getAbsolutePath(), "--option",
					"output:" + result.getAbsolutePath());
			// Merging stderr into stdout lets one reader drain both streams, so the process can't
			// block on a full error pipe, and error text reaches the logger too.
			proc.redirectErrorStream(true);
			Process process = proc.start();

			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line + "\n";
				System.out.print(line);
				allProcessOutput.append(line);
				logger.showWarningMessage(line);
			}
			reader.close();
			output = allProcessOutput.toString();

			// A non-zero exit is reported with the full process output, but the result file is
			// still loaded afterwards.
			if (process.waitFor() != 0) {
				logger.showError(new Exception(allProcessOutput.toString()));
			}

			// Load the results
			logger.showWarningMessage("Loading results\n");
			final LoadSpec spec = new LoadSpec();
			// Honey result file
			spec.path = result.getAbsolutePath();
			// Reload the results
			loader.load(spec, logger, "", false);

			// Clean files
			data.delete();
			honeyScript.delete();
		} catch (Exception e) {
			// Any failure, including honey not being found, is printed and shown through the
			// logger instead of propagating to the caller.
			e.printStackTrace();
			logger.showError(e);
		}
	}

	/**
	 * Test whether a command can be started
	 */
	private static boolean isAvailable(final String command) {
		// Success only means the command could be launched. Its exit code and output are ignored,
		// and the probe is ended at once.
		try {
			final ProcessBuilder processBuilder = new ProcessBuilder(command,
					"--help");
			processBuilder.start().destroy();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * @return The command name to executed Honey
	 * @throws Exception
	 */
	public static String findHoney() throws Exception {
		if (isAvailable("honey"))
			return "honey";
		throw new Exception(
				"Event Viewer cannot find Honey on your system. Make the \"honey\" binary is available in the OS PATH.");
	}

	public static void openBeginnersGuide() {
		UpdateChecker.openInBrowser(UpdateChecker.beginnersGuideUrl);
	}

	public static void openFunctionsDoc() {
		UpdateChecker.openInBrowser(UpdateChecker.functionsDocUrl);
	}
	public static void openHomePage() {
		UpdateChecker.openInBrowser(UpdateChecker.homeUrl);
	}
}
