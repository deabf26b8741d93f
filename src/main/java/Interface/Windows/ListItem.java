/*
 * One histogram list row: a series name and a selected flag, shown with an [S] suffix when set.
 */
package Interface.Windows;

final class ListItem {
	String name;
	boolean selected = false;

	public ListItem(HistogramWindow owner, String seriesName) {
		this.name = seriesName;
	}

	@Override
	public final String toString() {
		String text = this.name;
		if (this.selected) {
			text = text + " [S]";
		}

		return text;
	}
}
