/*
 * Builds plain-text reports about the running machine: JVM memory, OS and processor count, and
 * disk space per file-system root. The two instance reports read the Runtime captured at
 * construction, while the static disk report queries the roots anew on each call. Each value is a
 * labelled line ending in a newline.
 */
package Luncher;

import java.io.File;
import java.text.NumberFormat;

/**
 * System information
 */
public final class SystemInfo {

  /**
   * Runtime used for memory and processor info
   */
  private Runtime      runtime;

  public SystemInfo() {
    runtime = Runtime.getRuntime();
  }

  /**
   * @return a report of the JVM memory, in megabytes
   */
  public final String memoryReport() {
    // The default-locale formatter adds grouping separators, e.g. 2048 prints as 2,048 under a US
    // locale.
    final NumberFormat format = NumberFormat.getInstance();
    final StringBuilder sb = new StringBuilder();
    final long maxMemory = runtime.maxMemory();
    final long allocatedMemory = runtime.totalMemory();
    final long freeMemory = runtime.freeMemory();
    sb.append("Free memory: ");
    // Dividing by 1024 twice truncates to whole megabytes, so 1.9 MB free prints as 1.
    sb.append(format.format(freeMemory / 1024L / 1024L));
    sb.append(" Mo");
    sb.append("\n");
    sb.append("Allocated memory: ");
    sb.append(format.format(allocatedMemory / 1024L / 1024L));
    sb.append(" Mo");
    sb.append("\n");
    sb.append("Max memory: ");
    sb.append(format.format(maxMemory / 1024L / 1024L));
    sb.append(" Mo");
    sb.append("\n");
    sb.append("Total free memory: ");
    // Memory still obtainable is the free part of the current heap plus what the heap may still
    // grow by: with 100 MB max, 60 allocated and 10 free this gives 10 + 40 = 50.
    sb.append(format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024L / 1024L));
    sb.append(" Mo");
    sb.append("\n");
    return sb.toString();
  }

  /**
   * @return a report of the OS and processors
   */
  public final String systemReport() {
    final StringBuilder sb = new StringBuilder();
    sb.append("OS: ");
    sb.append(System.getProperty("os.name"));
    sb.append("\n");
    sb.append("Version: ");
    sb.append(System.getProperty("os.version"));
    sb.append("\n");
    sb.append("Arch: ");
    sb.append(System.getProperty("os.arch"));
    sb.append("\n");
    sb.append("Available processors (cores): ");
    sb.append(runtime.availableProcessors());
    sb.append("\n");
    return sb.toString();
  }

  /**
   * @return a report of the space on each file system root
   */
  public static String diskReport() {
    final File[] roots = File.listRoots();
    final StringBuilder sb = new StringBuilder();
    for (final File root : roots) {
      sb.append("File system root: ");
      sb.append(root.getAbsolutePath());
      sb.append("\n");
      sb.append("Total space (bytes): ");
      // The three space values are raw byte counts, and a root that names no partition reports 0.
      sb.append(root.getTotalSpace());
      sb.append("\n");
      sb.append("Free space (bytes): ");
      sb.append(root.getFreeSpace());
      sb.append("\n");
      sb.append("Usable space (bytes): ");
      sb.append(root.getUsableSpace());
      sb.append("\n");
    }
    return sb.toString();
  }
}
