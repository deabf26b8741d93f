package eventviewer;

import config.Block;

/**
 * level and levelCount start at -1, and checked starts at false.
 */
public final class Channel{
	int index;
	int lastIndex;
	
	Block series;
	float minValue;
	float maxValue;
	int level = -1;
	int levelCount = -1;
	SeriesStyle style;
	public String label;
	public boolean checked = false;
}
