/*
 * Runs Honey on the editor's file in graph and compile-only mode on a background thread, streaming
 * each output line to the console and the progress logger. It then loads the generated PNG into
 * the window's status label. A nonzero exit code is reported as one error that holds all the
 * collected output. Caught exceptions go to showError, and complete is called after success and
 * after caught failures.
 */
package Interface.Windows;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import Interface.ProgressLogger;
import app.scan.HoneyScriptNode;

final class GraphRenderThread extends Thread {

	private EventProcessorEditorWindow	window;

	private final ProgressLogger		output;

	GraphRenderThread(	final EventProcessorEditorWindow window,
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
			final ProcessBuilder processBuilder = new ProcessBuilder(	HoneyScriptNode.findHoney(), new File(window.filePath).getAbsolutePath(),
																		"--graph", "1", "--onlycompile", "1");
			// Execute Honey in directory of the file
			final String parentPath = new File(window.filePath).getAbsoluteFile().getParent();
			processBuilder.directory(new File(parentPath));
			// Merging stderr into stdout lets one loop drain all output, so the child cannot stall
			// on an unread pipe.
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
			if (honeyProcess.waitFor() != 0)
				output.showError(new Exception(fullMessage.toString()));
			// Load the generated image and show it
			try {
				// For /a/plot.tit this reads /a/honeyStats/plot.png, replacing the text after the
				// last dot. A name with no dot makes substring throw, and the outer catch reports
				// it.
				final String outputFile = parentPath + "/honeyStats/"
						+ new File(window.filePath).getName();
				final String newPath = outputFile.substring(0, outputFile.lastIndexOf('.')) + ".png";
				System.out.println(newPath);
				final BufferedImage image = ImageIO.read(new File(newPath));
				window.statusLabel.setIcon(new ImageIcon(image));
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		} catch (final Exception ex2) {
			ex2.printStackTrace();
			output.showError(ex2);
		}
		output.complete();
	}
}
