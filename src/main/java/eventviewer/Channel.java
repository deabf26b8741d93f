package eventviewer;

import config.Block;

/**
 * row and column start at -1, and visible starts at false.
 */
public final class Channel{
	int index;
	int count;
	
	Block series;
	float xValue;
	float yValue;
	int row = -1;
	int column = -1;
	SeriesStyle style;
	public String label;
	public boolean visible = false;
}
