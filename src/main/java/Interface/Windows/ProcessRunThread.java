/*
 * Runs Honey on the editor's file on a background thread, using the file's folder as the working
 * directory. Each output line is echoed to the console and the progress logger. All output is also
 * collected, so that a nonzero exit code can be reported as one error holding it. Exceptions from
 * starting or reading go to showError, and complete follows in either case.
 */
package Interface.Windows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import Interface.ProgressLogger;
import app.scan.HoneyScriptNode;

final class ProcessRunThread extends Thread {

	private EventProcessorEditorWindow	window;

	private final ProgressLogger		output;

	ProcessRunThread(	final EventProcessorEditorWindow window,
						final ProgressLogger output) {
		super();
		this.window = window;
		this.output = output;
	}

	@Override
	public final void run() {
		try {
			output.showWarningMessage("Processing data\n");
			final StringBuilder fullMessage = new StringBuilder();
			final ProcessBuilder processBuilder = new ProcessBuilder(	HoneyScriptNode.findHoney(),
																		new File(window.filePath).getAbsolutePath());
			// Execute Honey in directory of the file
			final String parentPath = new File(window.filePath).getAbsoluteFile().getParent();
			processBuilder.directory(new File(parentPath));
			// Merging stderr lets one loop drain everything, so the child cannot stall on an
			// unread pipe.
			processBuilder.redirectErrorStream(true);
			Process honeyProcess = null;
			honeyProcess = processBuilder.start();
			final BufferedReader processOutputReader = new BufferedReader(new InputStreamReader(
					honeyProcess.getInputStream()));
			String newMessage;
			while ((newMessage = processOutputReader.readLine()) != null) {
				newMessage += "\n";
				System.out.print(newMessage);
				fullMessage.append(newMessage);
				output.showWarningMessage(newMessage);
			}
			processOutputReader.close();
			// waitFor runs only after the stream ends, so the exit code is read once all output is
			// consumed.
			if (honeyProcess.waitFor() != 0)
				output.showError(new Exception(fullMessage.toString()));
		} catch (final Exception ex2) {
			ex2.printStackTrace();
			output.showError(ex2);
		}
		output.complete();
	}
}
