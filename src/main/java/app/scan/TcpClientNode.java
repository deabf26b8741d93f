/*
 * A data-source node holding a persistent TCP connection that streams events into the viewer.
 * connect first drops any previous connection, then opens the socket and its streams and starts a
 * ReaderThread, which reads the package-private socket and input fields. disconnect interrupts the
 * reader, then closes and clears the streams and the socket. Only host and port are saved to and
 * restored from XML, so a restored node stays unconnected until connect is called.
 */
package app.scan;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;

import eventviewer.ViewerConfig;

public final class TcpClientNode extends SourceNode {

  /**
   * IP and port of the server
   */
  public String          host = "127.0.0.1";
  public int             port = 500;

  /**
   * TCP connection and its streams
   */
  Socket                 socket       = null;
  private DataOutputStream    output       = null;
  BufferedReader          input        = null;

  // Active reader thread
  private Thread         readerThread = null;

  public TcpClientNode(ViewerConfig bus) {
    super(bus);
  }

  @Override
  public String toString() {
    String label = "TCP " + host + ":" + port;
    // The label shows whether a socket is held; connect sets it and disconnect clears it.
    if (socket != null)
      label += " (connected)";
    return label;
  }

  // Open the TCP tunnel
  public final void connect() {
    System.out.println("Start connection to " + host + ":" + port);
    try {
      // Close existing connection
      disconnect();
      // Connect
      socket = new Socket(host, port);
      output = new DataOutputStream(socket.getOutputStream());
      input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      // Start reader thread
      readerThread = new ReaderThread(this);
      readerThread.start();
    } catch (final Exception e) {
      e.printStackTrace();
      // A failure is shown in a dialog, not thrown to the caller.
      JOptionPane.showMessageDialog(null, "Impossible to connect to " + host + ":" + port);
    }
  }

  public final void disconnect() {
    System.out.println("Stop connection");
    // The reader is interrupted; closing its input stream and socket below ends its blocked read.
    if (readerThread != null) {
      readerThread.interrupt();
      readerThread = null;
    }
    try {
      if (output != null) {
        output.close();
        output = null;
      }
    } catch (final Exception e) {
    }
    try {
      if (input != null) {
        input.close();
        input = null;
      }
    } catch (final Exception e) {
    }
    try {
      if (socket != null) {
        // Setting socket to null also fails the reader's loop test on its next pass.
        socket.close();
        socket = null;
      }
    } catch (final Exception e2) {
    }
  }

  @Override
  public void writeXml(Element treeRoot) {
    final Element connection = treeRoot.getOwnerDocument().createElement("connection");
    treeRoot.appendChild(connection);
    connection.setAttribute("type", "TCPClient");
    connection.setAttribute("ip", host);
    connection.setAttribute("port", Integer.toString(port));
  }

  @Override
  public void readXml(Element c) {
    host = c.getAttribute("ip");
    port = Integer.parseInt(c.getAttribute("port"));
  }

}
