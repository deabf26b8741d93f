/*
 * Background reader for a TcpClientNode: it turns each input line into a data point for the bus,
 * until the socket is cleared, the stream ends or a read fails.
 */
package app.scan;

import java.io.IOException;

import config.DataPoint;

final class ReaderThread extends Thread {
  private TcpClientNode node;

  ReaderThread(TcpClientNode client) {
    node = client;
  }

  @Override
  public void run() {
    try {
      while (node.socket != null) {
        // Read an event line
        final String line = node.input.readLine();
        if (line == null)
          break;
        try {
          // Parse event
          final String row[] = line.split("\\s+");
          // For example, "12.5 cpu 0.8" gives time 12.5, channel cpu, score 0.8 and the default
          // severity -1.
          float score = 1f;
          if (row.length > 2) {
            score = Float.valueOf(row[2]);
          }
          int severity = -1;
          if (row.length > 3) {
            severity = Integer.valueOf(row[3]);
          }
          final String channelName = row[1];
          final double time = Double.valueOf(row[0]);
          
          final DataPoint point = new DataPoint(time, score, severity);
          node.bus.forwardEvent(channelName, point);
        } catch (final Exception e1) {
          e1.printStackTrace();
        }
      }
    } catch (final IOException e) {
      e.printStackTrace();
    }
  }
}
