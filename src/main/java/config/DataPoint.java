/*
 * Holds one series sample: a time, a float value, a line number and count, the number of raw
 * samples it stands for, which defaults to 1.
 */
package config;

public final class DataPoint implements Comparable {
	public double	time;
	public int		line;
	public float	value;
	public int		count;

	public DataPoint(double time, float value, int line, int count) {
		super();
		this.time = time;
		this.line = line;
		this.value = value;
		this.count = count;
	}

	public DataPoint(double time, float value, int line) {
		super();
		this.time = time;
		this.line = line;
		this.value = value;
		this.count = 1;
	}

	public DataPoint(double time) {
		super();
		this.time = time;
		this.count = 1;
	}

	@Override
	public final int compareTo(Object other) {
		DataPoint p = (DataPoint) other;
		// Only time is compared, so points with equal times compare as equal.
		return Double.compare(this.time, p.time);
	}
}
