/*
 * Mutable pixel position whose fields the timeline overwrites in place on mouse press, drag and
 * release.
 */
package Interface;

public final class ScreenPoint
{
	public int posX, posY;
}
