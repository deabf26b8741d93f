package Interface;

/**
 * Mouse interaction modes of the timeline.
 */
public enum InteractionMode {
	/**
	 * NONE is restored on every release; presses set INFO, ZOOM or MOVE.
	 */
	NONE, INFO, ZOOM, MOVE
}
