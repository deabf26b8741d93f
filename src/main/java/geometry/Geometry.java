package geometry;

/**
 * The kinds of geometry SelectGeometryWindow offers; GeometryFactory.create makes the node of a kind.
 */
public enum Geometry {
	horizontal_line, vertical_line
}
