/*
 * Tests the time-ordered point block. insert keeps the order on each call, while add appends
 * points and finish sorts them and sets the bounds. Statistics, density, interval and time
 * correlation are checked on small, regular series.
 */
package config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BlockTest {

	@Test
	public void insertKeepsTimeOrderAndWidensTheBounds() {
		Block b = new Block();
		b.insert(5, 2f, 1, 1);
		b.insert(1, 7f, 2, 1);
		// Time 5 already holds a point, so this one must come after it; the line check below
		// confirms it.
		b.insert(5, -3f, 3, 1);
		b.insert(3, 4f, 4, 1);
		double[] times = new double[b.points.size()];
		for (int i = 0; i < times.length; i++)
			times[i] = b.points.get(i).time;
		assertEquals("[1.0, 3.0, 5.0, 5.0]", java.util.Arrays.toString(times));
		// a point of an existing time goes after the ones already there
		assertEquals(3, b.points.get(3).line);
		assertEquals(1, b.minTime, 0);
		assertEquals(5, b.maxTime, 0);
		assertEquals(-3f, b.getMin(), 0);
		assertEquals(7f, b.getMax(), 0);
	}

	@Test
	public void finishSortsAppendedPointsAndIndexesSearchBothWays() {
		Block b = new Block();
		// add does not sort, so the bounds and the order are only checked after finish.
		b.add(4, 1f, -1, 1);
		b.add(2, 3f, -1, 1);
		b.add(6, 2f, -1, 1);
		b.finish();
		assertEquals(2, b.minTime, 0);
		assertEquals(6, b.maxTime, 0);
		assertEquals(1f, b.getMin(), 0);
		assertEquals(3f, b.getMax(), 0);

		// With times [2, 4, 6], startIndex gives the first index whose time is at least t, for
		// example 5 gives 2; endIndex gives the last index whose time is at most t, for example 5
		// gives 1.
		assertEquals(0, b.startIndex(0));
		assertEquals(1, b.startIndex(4));
		assertEquals(2, b.startIndex(5));
		assertEquals(3, b.startIndex(7)); // none: size
		assertEquals(-1, b.endIndex(1)); // none: -1
		assertEquals(1, b.endIndex(4));
		assertEquals(1, b.endIndex(5));
		assertEquals(2, b.endIndex(9));
	}

	@Test
	public void statisticsDensityIntervalAndTimeCorrelation() {
		Block b = new Block();
		// values 1 and 3 alternate over times 0..10
		for (int t = 0; t <= 10; t++)
			b.add(1000000000 + t, t % 2 == 0 ? 1f : 3f, -1, 1);
		b.finish();
		SampleStatistics s = b.statistics();
		assertEquals((6 * 1 + 5 * 3) / 11.0, s.mean, 1e-9);
		assertEquals(Math.sqrt((6 * Math.pow(1 - s.mean, 2) + 5 * Math.pow(3 - s.mean, 2)) / 11), s.sd, 1e-9);
		// 11 points over a span of 10 seconds give a density of 1.1 and an average interval of
		// 1.0.
		assertEquals(1.1, b.density(), 1e-9);
		assertEquals(1.0, b.averageInterval(), 1e-9);

		Block rising = new Block();
		Block falling = new Block();
		for (int t = 0; t < 5; t++) {
			rising.add(1000000000 + t, 2 * t + 1, -1, 1);
			falling.add(1000000000 + t, -t, -1, 1);
		}
		// Values that change linearly with time give a correlation of exactly +1 or -1.
		assertEquals(1.0, rising.timeCorrelation(), 1e-9);
		assertEquals(-1.0, falling.timeCorrelation(), 1e-9);
	}
}
