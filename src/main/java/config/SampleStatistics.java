package config;

/**
 * Mean and population standard deviation of the values of a series.
 */
public final class SampleStatistics {
	public double	mean;
	public double	sd;
}
