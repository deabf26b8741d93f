package app.scan;

/**
 * Raised when the TCube server gives an empty or an error answer.
 */
public final class TCubeException extends Exception {

	public TCubeException(String message) {
		super(message);
	}
}
