/*
 * Pairs an attribute name with one flag per AttributeType for list display.
 */
package Interface.Windows;

final class AttributeSelection {

	String		name;

	boolean[]	selected	= new boolean[AttributeType.values().length];

	/**
	 * Creates a new instance of AttributeSelection
	 */
	public AttributeSelection(final CrossPlotFrame owner, final String name) {
		this.name = name;
	}

	@Override
	public final String toString() {
		String name = this.name;
		// Appends each set flag in enum order, so name x with col and color set gives "x [col]
		// [color]".
		for (final AttributeType type : AttributeType.values())
			if (selected[type.ordinal()])
				name += " [" + type.name() + "]";
		return name;
	}
}
