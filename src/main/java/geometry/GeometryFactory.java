package geometry;

/**
 * Geometry factory: makes the node of a kind on an axis.
 */
public final class GeometryFactory {

	public static GeometryNode create(Axis axis, Geometry geometry) {
		switch (geometry) {
		case horizontal_line:
			return new HorizontalLine(axis);
		case vertical_line:
			return new VerticalLine(axis);
		default:
			return null;
		}
	}
}
