package Interface.Windows;

/**
 * A data structure used as the rows of the model for the table in the 
 * {@link ValueWindow}. It is a plain old data class public fields
 * are used directly.
 *
 */
final class ValueData {
	public String name;
	public int index;
	public float scale;
	public float weight;
	public double minValue;
	public double maxValue;
	public double offset;
	public double threshold;
	
	/**
	 * All numbers start at zero; name stays null until set.
	 */
	ValueData(ValueWindow window) {
		index = 0;
		scale = 0;
		weight = 0;
		minValue = 0;
		maxValue = 0;
		offset = 0;
		threshold = 0;
	}
	
}
