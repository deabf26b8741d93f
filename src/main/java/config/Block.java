package config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One series: its points sorted by time, and its subsampled levels, finest first.
 */
public final class Block {
	// subsample starts with buckets of span / INITIAL_DIVISOR and halves them per level, down to
	// the mean spacing of the raw points.
	public static final double	INITIAL_DIVISOR	= 1000;
	public static final double	GROWTH_FACTOR	= 0.5;

	public ArrayList<DataPoint>	points	= new ArrayList<DataPoint>();
	public ArrayList<Block>		levels	= new ArrayList<Block>();
	public double				minTime;
	public double				maxTime;
	private float				minValue;
	private float				maxValue;

	/** Appends without sorting; finish() sorts and sets the bounds. */
	public final void add(double time, float value, int line, int count) {
		points.add(new DataPoint(time, value, line, count));
	}

	/** Inserts in time order, after points of the same time, and widens the bounds. */
	public final void insert(double time, float value, int line, int count) {
		if (points.isEmpty()) {
			minTime = maxTime = time;
			minValue = maxValue = value;
		}
		points.add(endIndex(time) + 1, new DataPoint(time, value, line, count));
		minTime = Math.min(minTime, time);
		maxTime = Math.max(maxTime, time);
		minValue = Math.min(minValue, value);
		maxValue = Math.max(maxValue, value);
	}

	public final void finish() {
		Collections.sort(points);
		for (int i = 0; i < points.size(); i++) {
			DataPoint p = points.get(i);
			if (i == 0) {
				minTime = p.time;
				minValue = maxValue = p.value;
			}
			maxTime = p.time;
			minValue = Math.min(minValue, p.value);
			maxValue = Math.max(maxValue, p.value);
		}
	}

	/** First index whose time is >= t, points.size() when none. */
	public final int startIndex(double t) {
		int lo = 0, hi = points.size();
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (points.get(mid).time < t) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		return lo;
	}

	/** Last index whose time is <= t, -1 when none. */
	public final int endIndex(double t) {
		int lo = 0, hi = points.size();
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (points.get(mid).time <= t) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		return lo - 1;
	}

	public final float getMin() {
		return minValue;
	}

	public final float getMax() {
		return maxValue;
	}

	public final SampleStatistics statistics() {
		SampleStatistics s = new SampleStatistics();
		for (DataPoint p : points) {
			s.mean += p.value;
		}
		s.mean /= points.size();
		for (DataPoint p : points) {
			s.sd += (p.value - s.mean) * (p.value - s.mean);
		}
		s.sd = Math.sqrt(s.sd / points.size());
		return s;
	}

	/** Points per time unit. */
	public final double density() {
		return points.size() / (maxTime - minTime);
	}

	/** Mean time between two consecutive points. */
	public final double averageInterval() {
		return (maxTime - minTime) / (points.size() - 1);
	}

	/** Pearson correlation of the values with the time. */
	public final double timeCorrelation() {
		double mt = 0, mv = 0, stt = 0, svv = 0, stv = 0;
		for (DataPoint p : points) {
			mt += p.time / points.size();
			mv += p.value / (double) points.size();
		}
		for (DataPoint p : points) {
			stt += (p.time - mt) * (p.time - mt);
			svv += (p.value - mv) * (p.value - mv);
			stv += (p.time - mt) * (p.value - mv);
		}
		return stv / Math.sqrt(stt * svv);
	}
}
