package Luncher;

/**
 * Application global settings
 */
public final class AppSettings {
  /**
   * This is public and mutable, so any class can change it at run time.
   */
  public static boolean releaseMode  = true;

  /**
   * Application version
   */
  public static String  version          = "2.0.7";

  /**
   * Memory limit in Bytes
   */
  public static long    memoryLimitBytes = 1024 * 1024 * 20;


}
