package Interface.Windows;

/**
 * A data structure used as the rows of the model for the table in the 
 * {@link ValueWindow}. It is a plain old data class public fields
 * are used directly.
 *
 */
final class ValueData {
	public String name;
	public int count;
	public float minValue;
	public float maxValue;
	public double minTime;
	public double maxTime;
	public double mean;
	public double sd;
	
	/**
	 * All numbers start at zero; name stays null until set.
	 */
	ValueData(ValueWindow window) {
		count = 0;
		minValue = 0;
		maxValue = 0;
		minTime = 0;
		maxTime = 0;
		mean = 0;
		sd = 0;
	}
	
}
