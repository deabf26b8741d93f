package app.update;

/**
 * An UpdateMessage object contains information about an update or server news
 * 
 */
public final class UpdateMessage {
	/**
	 * title and content stay null unless the server sends a message element.
	 */
	public String title = null;
	public String content = null;
	public boolean letItBe = true;
}
