/*
 * Holds the settings of one panel of a timeline view, reads and writes them as a "layout" XML
 * element, and paints its series and their labels. load fills the fields and one FilterNode per
 * "predicates" element, and save writes the same attributes back, so the two stay symmetric.
 * drawChannels turns every name matched by a non-hidden filter into a Channel over the visible
 * time window, picking the point range and a y range. It then either overlays all channels in one
 * area or stacks one row per channel, painting each with drawChannel and its value ticks with
 * drawTicks. drawLabels paints the title and names beside the plot, and getHeight sizes the panel
 * in units of size.
 */
package eventviewer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import Interface.TimelinePainter;
import app.svg.SvgGraphics;
import config.Block;
import config.DataPoint;
import geometry.Axis;
import display.ColorPalette;

final public class Layout extends DefaultMutableTreeNode {
	public boolean enabled = false;

	/**
	 * True until load finds a ymin or ymax attribute; while true, drawChannels derives that bound
	 * from the values in the window instead of using yMin or yMax.
	 */
	public boolean autoYMin = true;
	public boolean autoYMax = true;

	/**
	 * Used only while the matching auto flag is false, and written by save only in that case, so a
	 * saved file restores the same fixed or automatic choice.
	 */
	public float yMin = 0;
	public float yMax = 1;
	public String title = "";

	public float size = 1;
	public boolean drawOrigin = false;
	/**
	 * When true, all channels share one plot area and one y range; when false, each gets its own
	 * row of height size in getHeight and its own range.
	 */
	public boolean superposed = false; // superposed curves
	public SeriesStyle style = new SeriesStyle(); // I.e. color scheme
	/**
	 * One FilterNode per "predicates" element, in document order; drawing, label rows and save all
	 * follow this order.
	 */
	public ArrayList<FilterNode> predicates = new ArrayList<FilterNode>(); // config
																			// verbatim
																			// data
	public boolean hidden = false;
	/**
	 * Reads and writes its own settings on the layout element and is drawn over every plot area
	 * with the same time and value bounds as the curves.
	 */
	public Axis axis = new Axis("axis");

	/**
	 * Supplies the series looked up by name in drawChannels and the selection drawn over each
	 * plot.
	 */
	ViewerConfig dataSource;

	/**
	 * The layout style is reset before any load, so attributes missing from the XML keep the reset
	 * values.
	 */
	public Layout(ViewerConfig dataSource) {
		style.reset();
		this.dataSource = dataSource;
	}

	// ****************************************************************************************************************************

	public final void load(Element layoutNode) {
		// getAttribute returns an empty string for an absent attribute, so each empty test keeps
		// the field's default; a malformed number makes Float.valueOf throw after earlier fields
		// have already been set.
		String s;

		title = layoutNode.getAttribute("title");

		s = layoutNode.getAttribute("size");
		if (!s.equals(""))
			size = Float.valueOf(s);
		// Any value other than "true", such as "yes", sets the flag to false rather than keeping
		// the default.
		s = layoutNode.getAttribute("drawOrigin");
		if (!s.equals(""))
			drawOrigin = s.equals("true");
		s = layoutNode.getAttribute("superposed");
		if (!s.equals(""))
			superposed = s.equals("true");
		s = layoutNode.getAttribute("ymin");
		if (!s.equals("")) {
			// An explicit bound turns off automatic scaling for that side only, so a layout can
			// fix ymin and still fit ymax to the data.
			yMin = Float.valueOf(s);
			autoYMin = false;
		}
		s = layoutNode.getAttribute("ymax");
		if (!s.equals("")) {
			yMax = Float.valueOf(s);
			autoYMax = false;
		}

		style.readXml(layoutNode);

		s = layoutNode.getAttribute("hidden");
		if (!s.isEmpty())
			hidden = s.equals("true");

		// getElementsByTagName returns matching descendants at any depth in document order, not
		// only direct children.
		NodeList predicates = layoutNode.getElementsByTagName("predicates");

		for (int i = 0; i < predicates.getLength(); i++) {
			if (predicates.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element currentNode = (Element) predicates.item(i);

				// Each filter gets this layout as its owner and its own style, which drawChannels
				// later merges with the layout style.
				FilterNode tempConfig = new FilterNode(this);

				tempConfig.pattern = currentNode.getAttribute("name");
				tempConfig.label = currentNode.getAttribute("label");

				// Hidden filters are left out of height, drawing and labels, and save writes the
				// flag back under the same name.
				s = currentNode.getAttribute("hidden");
				if (!s.isEmpty())
					tempConfig.hidden = s.equals("true");

				tempConfig.style.readXml(currentNode);

				this.predicates.add(tempConfig);
			}

		}

		// Read last, from the layout element itself rather than from a child.
		axis.readXml(layoutNode);
	}

	/**
	 * Height is in units of size. Hidden layouts take 0 and layouts without any match take one
	 * row. Separate curves take one size per name of each non-hidden filter; size 1.5 with 4
	 * names gives 6. Superposed curves share a single size.
	 */
	public final float getHeight() {
		// Tested before hasNoData, so a hidden layout with no matches is 0 high rather than 1.
		if (hidden)
			return 0;
		// hasNoData counts hidden filters too, so in separate mode a layout whose only matches sit
		// in hidden filters passes this test and then returns size * 0 = 0.
		if (hasNoData())
			return 1;
		if (!superposed) {
			float count = 0;
			for (FilterNode filter : predicates)
				if (!filter.hidden && !filter.matchedNames.isEmpty())
					count += filter.matchedNames.size();
			return size * count;
		} else
			return size;
	}

	/**
	 * Counts names of every filter, including hidden ones, unlike getHeight and the drawing
	 * code.
	 */
	private int getItemCount() {
		// Feeds the count shown by toString.
		int count = 0;
		for (FilterNode filter : predicates)
			count += filter.matchedNames.size();
		return count;
	}

	/**
	 * Also true when predicates is empty.
	 */
	private boolean hasNoData() {
		for (FilterNode filter : predicates)
			if (!filter.matchedNames.isEmpty())
				return false;
		return true;
	}

	// ****************************************************************************************************************************

	private void drawChannel(TimelinePainter timelinePainter, int channelIndex,
			int channelCount, Channel channel, Graphics g, int x, int y,
			int width, int height, float ymin, float ymax) {

		// Rows thinner than 2 pixels, as produced by many stacked channels, are drawn 2 pixels
		// high.
		if (height < 2)
			height = 2;
		FontMetrics fontMetrics = g.getFontMetrics();

		// Paired with restoreStroke after the switch; channelIndex and channelCount let the style
		// vary per channel.
		channel.style.applyStyle((Graphics2D) g, channelIndex, channelCount);

		// SVG output wraps the plot in a "plot" group, closed by the same instanceof test at the
		// end of the method.
		if (g instanceof SvgGraphics)
			((SvgGraphics) g).beginGroup("plot");

		// Every case walks points index..lastIndex of channel.series, which may be a coarser level
		// block chosen by drawChannels.
		switch (channel.style.drawType) {
		case cross:
		case curveAndCross:

			for (int j = channel.index; j <= channel.lastIndex; j++) {
				int nextx = timelinePainter.timeToPixelInRange(x, width, channel.series.points.get(j).time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						channel.series.points.get(j).value);
				// With drawSource each mark is coloured from the point's line number, replacing
				// the style colour set above.
				if (timelinePainter.model.drawSource)
					g.setColor(ColorPalette.getColor(channel.series.points.get(j).line, -1,
							channel.style.alpha));
				drawCross(g, nextx, nexty, 4);
			}

			// curveAndCross goes on to draw the curve as well
			if (channel.style.drawType != DrawType.curveAndCross)
				break;

		case curve:
		case filled_curve:

			// lastx, lasty and lastk hold the previous point; lastk keeps its time for the gap
			// test.
			double lastk = 0;
			int lastx = -1;
			int lasty = -1;
			boolean last = false;

			int xPoints[] = null;
			int yPoints[] = null;
			// Only filled_curve allocates the four-corner arrays; the other types never touch
			// them.
			if (channel.style.drawType == DrawType.filled_curve) {
				yPoints = new int[4];
				xPoints = new int[4];
			}

			// The point just before the window seeds the previous point, so the first visible
			// point gets a segment coming in from the left.
			if (channel.index > 0) {
				last = true;
				lastk = channel.series.points.get(channel.index - 1).time;
				lastx = timelinePainter.timeToPixelInRange(x, width, lastk);
				lasty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						channel.series.points.get(channel.index - 1).value);
			}

			for (int j = channel.index; j <= channel.lastIndex; j++) {
				DataPoint point = channel.series.points.get(j);

				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						point.value);

				if (last) { // mise à jour du graphique courant

					// shorten the first segment towards the drawing area
					if (j == channel.index) {
						// The segment is shortened by the smaller ratio; for example lastx -20,
						// nextx 30, x 0 gives ratioX 30/50 = 0.6 and moves lastx to 30 - 50 * 0.6
						// = 0.
						float ratioX = (float) (nextx - x) / (nextx - lastx);
						float ratioY;
						if (nexty < y)
							ratioY = (float) (nexty - y) / (nexty - lasty);
						else if (nexty > y + height)
							ratioY = (float) (nexty - (y + height)) / (nexty - lasty);
						else
							ratioY = 1;
						float ratio = Math.min(ratioX, ratioY);
						lastx = (int) (nextx - (nextx - lastx) * ratio);
						lasty = (int) (nexty - (nexty - lasty) * ratio);
					}

					if (timelinePainter.model.drawSource)
						g.setColor(ColorPalette.getColor(point.line, -1,
								channel.style.alpha));

					// A segment is drawn only when noValuesMaxInterval is negative or the time gap
					// is below it times the point's count; with 2 and count 3, gaps of 6 or more
					// leave a hole.
					if (channel.style.noValuesMaxInterval < 0
							|| (point.time - lastk) < channel.style.noValuesMaxInterval * point.count) {
						if (channel.style.drawType != DrawType.filled_curve)
							g.drawLine(lastx, lasty, nextx, nexty);
						else {
							// The quadrilateral runs from the segment down to the bottom edge y +
							// height, so the area under the curve is filled.
							xPoints[0] = lastx;
							yPoints[0] = lasty;
							xPoints[1] = nextx;
							yPoints[1] = nexty;
							xPoints[2] = nextx;
							yPoints[2] = y + height;
							xPoints[3] = lastx;
							yPoints[3] = y + height;
							g.fillPolygon(xPoints, yPoints, xPoints.length);
						}
					}
				}

				// Set for every point, so from the second point on each point connects to the one
				// before.
				last = true;
				lastx = nextx;
				lastk = point.time;
				lasty = nexty;

			} // for

			// The first point after lastIndex closes the last segment, so the curve runs to the right
			// edge instead of stopping at the last visible point.
			if (channel.lastIndex < channel.series.points.size() - 1) {
				DataPoint point = channel.series.points.get(channel.lastIndex + 1);

				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						point.value);
				// last is false only when index is 0 and no point was visited, so there is no
				// start point for the closing segment.
				if ((channel.style.noValuesMaxInterval < 0 || (point.time - lastk) < channel.style.noValuesMaxInterval
						* point.count)
						&& last) {
					if (timelinePainter.model.drawSource)
						g.setColor(ColorPalette.getColor(point.line, -1, channel.style.alpha));
					if (channel.style.drawType != DrawType.filled_curve)
						g.drawLine(lastx, lasty, nextx, nexty);
					else {

						xPoints[0] = lastx;
						yPoints[0] = lasty;
						xPoints[1] = nextx;
						yPoints[1] = nexty;
						xPoints[2] = nextx;
						yPoints[2] = y + height;
						xPoints[3] = lastx;
						yPoints[3] = y + height;
						g.fillPolygon(xPoints, yPoints, xPoints.length);

					}

				}

			} // if

			break;

		case marker:

			// Each point becomes a vertical tick over the middle half of the row; height 20 gives
			// a tick from y + 5 to y + 15.
			for (int j = channel.index; j <= channel.lastIndex; j++) {
				int nextx = timelinePainter.timeToPixelInRange(x, width, channel.series.points.get(j).time);
				if (timelinePainter.model.drawSource)
					g.setColor(ColorPalette.getColor(channel.series.points.get(j).line, -1,
							channel.style.alpha));
				g.drawLine(nextx, y + height / 4, nextx, y + height * 3 / 4);
			}

			break;

		case printindex:
		case printvalue:
		case printsource:

			// Each text is centred horizontally on the point's x and set near the vertical middle
			// of the row.
			for (int j = channel.index; j <= channel.lastIndex; j++) {
				DataPoint point = channel.series.points.get(j);
				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				if (timelinePainter.model.drawSource)
					g.setColor(ColorPalette.getColor(point.line, -1,
							channel.style.alpha));
				String text = null;
				switch (channel.style.drawType) {
				case printindex:
					// j is the index in the series being drawn, which after a level switch is the
					// coarser block, not the original series.
					text = Integer.toString(j);
					break;

				case printvalue:
					text = TimelinePainter.numberFormat.format(point.value);
					break;

				case printsource:
					text = Integer.toString(point.line);
					break;

				default:
					break;
				}

				g.drawString(text, nextx - fontMetrics.stringWidth(text) / 2,
						y + height / 2 + fontMetrics.getHeight() / 2);
			}
			break;

		// Each point fills from the previous point's x to its own, coloured by the previous value,
		// so a value holds until the next point.
		case state_color:
		case state:

			int lastx1 = -1;
			double lastk1 = 0;
			// Starts at ymin so, without a point before the window, the normalised value would be
			// 0.
			float lastv1 = ymin;
			last = false;

			if (channel.index > 0) {
				last = true;
				lastk1 = channel.series.points.get(channel.index - 1).time;
				lastv1 = channel.series.points.get(channel.index - 1).value;
				lastx1 = timelinePainter.timeToPixelInRange(x, width, lastk1);
				lasty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						channel.series.points.get(channel.index - 1).value);
				// Clamped so the first rectangle starts at the left edge of the area instead of
				// outside it.
				if (lastx1 < x)
					lastx1 = x;
			}

			for (int j = channel.index; j <= channel.lastIndex; j++) {
				DataPoint point = channel.series.points.get(j);

				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						point.value);

				if (last) { // mise à jour du graphique courant

					// state_color picks a palette colour by normalised value; state keeps the
					// channel colour and scales alpha by it; with ymin 0 and ymax 10 a value of 5
					// gives 0.5.
					if (timelinePainter.model.drawSource)
						g.setColor(ColorPalette.getColor(point.line, -1,
								channel.style.alpha));
					else if (channel.style.drawType == DrawType.state_color)
						g.setColor(ColorPalette.getColor((lastv1 - ymin)
								/ (ymax - ymin), channel.style.alpha));
					else
						g.setColor(ColorPalette.getColor(channelIndex, channelCount,
								channel.style.alpha * (lastv1 - ymin)
										/ (ymax - ymin)));

					if (channel.style.noValuesMaxInterval < 0
							|| (point.time - lastk1) < channel.style.noValuesMaxInterval
									* point.count)
						g.fillRect(lastx1, y, nextx - lastx1, height);

				}

				last = true;
				lastx1 = nextx;
				lastk1 = point.time;
				lastv1 = point.value;
				lasty = nexty;

			} // for

			// The last state is filled to the right edge x + width, whatever the next point's
			// position.
			if (channel.lastIndex < channel.series.points.size() - 1) {
				DataPoint point = channel.series.points.get(channel.lastIndex + 1);

				if ((channel.style.noValuesMaxInterval < 0 || (point.time - lastk1) < channel.style.noValuesMaxInterval
						* point.count)
						&& last) {
					if (timelinePainter.model.drawSource)
						g.setColor(ColorPalette.getColor(point.line, -1,
								channel.style.alpha));
					else if (channel.style.drawType == DrawType.state_color)
						g.setColor(ColorPalette.getColor((lastv1 - ymin)
								/ (ymax - ymin), channel.style.alpha));
					else
						g.setColor(ColorPalette.getColor(channelIndex, channelCount,
								channel.style.alpha
										* (lastv1 - ymin)
										/ (ymax - ymin)));
					g.fillRect(lastx1, y, x + width - lastx1, height);
				}

			} // if

			break;

		// stair draws a horizontal run at the previous value and then a vertical step to the new
		// one; filled_stair fills from the previous value down to the bottom edge.
		case stair:
		case filled_stair:
			int lastx2 = -1;
			int lasty2 = -1;
			double lastk2 = 0;
			last = false;

			if (channel.index > 0) {
				last = true;
				lastk2 = channel.series.points.get(channel.index - 1).time;
				lastx2 = timelinePainter.timeToPixelInRange(x, width, lastk2);
				lasty2 = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						channel.series.points.get(channel.index - 1).value);
				// The start point is kept inside the area, x to x + width and y to y + height.
				if (lastx2 < x)
					lastx2 = x;
				if (lasty2 < y)
					lasty2 = y;
				else
					if (lasty2 > y + height)
					lasty2 = y + height;
			}

			for (int j = channel.index; j <= channel.lastIndex; j++) {
				DataPoint point = channel.series.points.get(j);

				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						point.value);

				if (last) { // mise à jour du graphique courant

					if (timelinePainter.model.drawSource)
						g.setColor(ColorPalette.getColor(point.line, -1,
								channel.style.alpha));
					if ((channel.style.noValuesMaxInterval < 0 || (point.time - lastk2) < channel.style.noValuesMaxInterval
							* point.count))
						if (channel.style.drawType == DrawType.stair) {
							g.drawLine(lastx2, lasty2, nextx, lasty2);
							g.drawLine(nextx, lasty2, nextx, nexty);
						} else
							g.fillRect(lastx2, lasty2, nextx - lastx2, y + height - lasty2);

				}

				last = true;
				lastx2 = nextx;
				lastk2 = point.time;
				lasty2 = nexty;

			} // for

			// The closing run goes to the right edge without a vertical step, since the next point
			// lies outside the window.
			if (channel.lastIndex < channel.series.points.size() - 1) {
				DataPoint point = channel.series.points.get(channel.lastIndex + 1);

				if ((channel.style.noValuesMaxInterval < 0 || (point.time - lastk2) < channel.style.noValuesMaxInterval
						* point.count)
						&& last) {
					if (timelinePainter.model.drawSource)
						g.setColor(ColorPalette.getColor(point.line, -1,
								channel.style.alpha));
					if (channel.style.drawType == DrawType.stair)
						g.drawLine(lastx2, lasty2, x + width, lasty2);
					else
						g.fillRect(lastx2, lasty2, x + width - lastx2, y + height - lasty2);

				}

			} // if

			break;

		case bar:

			// The base is the position of ymin, which here already includes the 5% padding added
			// by drawChannels.
			int basey = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
					ymin);

			for (int j = channel.index; j <= channel.lastIndex; j++) {
				DataPoint point = channel.series.points.get(j);
				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						point.value);
				if (timelinePainter.model.drawSource)
					g.setColor(ColorPalette.getColor(channel.series.points.get(j).line,
							-1, channel.style.alpha));
				g.drawLine(nextx, basey, nextx, nexty);
			}

			break;

		default:
			break;

		} // switch

		// Stroke and colour are reset before the cursor overlay so it is drawn in the foreground
		// colour with the usual stroke.
		channel.style.restoreStroke((Graphics2D) g);
		g.setColor(timelinePainter.foregroundColor);

		// ************************* Affichage des valeurs sous le curseur
		// ************************************

		if (height > 10 && timelinePainter.showCursorSymbols) {
			// The overlay needs a row taller than 10 pixels; when point i + 1 is nearer the cursor
			// it wins, e.g. points at 10 and 14 with the cursor at 13 give distances 3 and 1, so
			// 14 is used.
			int i = channel.series.endIndex(timelinePainter.cursorTime);

			if (i >= 0 && i < channel.series.points.size()) {

				if (i < channel.series.points.size() - 1
						&& Math.abs(channel.series.points.get(i).time
								- timelinePainter.cursorTime) > Math.abs(channel.series.points.get(i + 1).time
								- timelinePainter.cursorTime))
					i++;

				DataPoint point = channel.series.points.get(i);
				int nextx = timelinePainter.timeToPixelInRange(x, width, point.time);
				int nexty = TimelinePainter.interpolateClamped(y, height, ymin, ymax,
						point.value);

				// The cross and text show only when the chosen point is within 50 pixels of the
				// cursor's x.
				if (Math.abs(nextx - timelinePainter.timeToPixelInRange(x, width,
						timelinePainter.cursorTime)) <= 50 && timelinePainter.showCursorSymbols) {

					drawCross(g, nextx, nexty, 4);

					// Text reads value, then the source line in brackets, then the point index in
					// parentheses, then the channel label.
					StringBuilder text = new StringBuilder();
					text.append(TimelinePainter.numberFormat.format(point.value));
					text.append(" [");
					text.append(Integer.toString(point.line));
					text.append("] (");
					text.append(Integer.toString(i));
					text.append(") ");
					text.append(channel.label);

					// A half-transparent background box sits behind the text; its top and the text
					// baseline are both kept from rising above the top of the row.
					g.setColor(ColorPalette.withAlpha(timelinePainter.backgroundColor, 128));
					g.fillRect(nextx + 8 - 4,
							Math.max(nexty - 4 - (fontMetrics.getHeight() - 4), y
									+ 4), fontMetrics.stringWidth(text
									.toString()) + 8, fontMetrics.getHeight());

					g.setColor(timelinePainter.foregroundColor);
					g.drawString(text.toString(), nextx + 8,
							Math.max(nexty - 4, y + fontMetrics.getHeight()));

				}
			}
		}

		if (g instanceof SvgGraphics)
			((SvgGraphics) g).endGroup();

	}

	// ****************************************************************************************************************************

	private static void drawCross(Graphics g, int nextx, int nexty, int size) {
		// Draws a plus sign with arms of length size, spanning 2 * size + 1 pixels each way.
		g.drawLine(nextx - size, nexty, nextx + size, nexty);
		g.drawLine(nextx, nexty - size, nextx, nexty + size);
	}

	// ****************************************************************************************************************************

	private void drawTicks(Graphics g, TimelinePainter timelinePainter, int x, int y,
			int width, int height, float ymin, float ymax) {

		// Draw origin

		if (drawOrigin) {
			int ny = TimelinePainter.interpolateClamped(y, height, ymin, ymax, 0);
			// The origin line is drawn only when value 0 falls strictly inside the area, with the
			// grid stroke, which is then restored.
			if (ny > y && ny < y + height) {
				Stroke oldStroke = ((Graphics2D) g).getStroke();
				g.setColor(Color.GRAY);
				((Graphics2D) g).setStroke(timelinePainter.gridStroke);
				g.drawLine(x, ny, x + width, ny);
				((Graphics2D) g).setStroke(oldStroke);
				g.setColor(timelinePainter.foregroundColor);
			}
		}

		// Draw ticks

		int ntick;
		float cuty = 0;

		FontMetrics fontMetrics = g.getFontMetrics();

		ArrayList<Float> ticks = new ArrayList<Float>();

		// One tick per 2 * fontHeight + 2 pixels, rounded up; height 100 with a 14-pixel font
		// gives ceil(3.33) = 4.
		ntick = (int) Math.ceil(height / (float) (fontMetrics.getHeight() * 2 + 2));
		// Below 2 ticks no labels are drawn; height 30 with a 14-pixel font gives 1, so only the
		// origin line can appear.
		if (ntick < 2)
			return;

		// Ticks sit at the middle of equal bands; with 4 ticks at 12.5%, 37.5%, 62.5% and 87.5% of
		// the range.
		for (int i = 0; i < ntick; i++) {
			cuty = ymin + (ymax - ymin) * (i + 0.5f) / ntick;

			ticks.add(cuty);
		}

		for (float tick : ticks) {
			cuty = tick;
			int ny = TimelinePainter.interpolateClamped(y, height, ymin, ymax, cuty);
			g.drawLine(x, ny, x + 2, ny);
			String vs = TimelinePainter.numberFormat.format(cuty);
			// Labels are right-aligned 7 pixels left of x, which is why callers clear the clip
			// first.
			g.drawString(vs, x - fontMetrics.stringWidth(vs) - 7, ny + 5);
		}
	}
	
	// ****************************************************************************************************************************

	public final void drawChannels(TimelinePainter timelinePainter, Graphics g, int x,
			int y, int width, int height, int height2) {
		float ymin, ymax;

		// A zero or negative height becomes 1 so the clip and border still have an area.
		if (height <= 0)
			height = 1;
		// The clip is one pixel wider and taller because drawRect(x, y, width, height) paints up
		// to x + width and y + height.
		g.clipRect(x, y, width + 1, height + 1);

		ArrayList<Channel> channels = new ArrayList<Channel>();

		// A name matched by two non-hidden filters yields two channels, each with its own filter's
		// style and checked flag.
		for (FilterNode filter : predicates)
			if (!filter.hidden)
				for (String name : filter.matchedNames) {

					// Search for the maximum series depth (blocks) in the
					// timewindow
					// to increase speed

					Channel channel = new Channel();

					channel.label = name;
					channel.series = dataSource.dataStore.getSeries(name);
					// A name with no block is skipped; the other channels are still drawn.
					if (channel.series == null)
						continue;

					// index is the first point for the window start; drawing also reaches one
					// point before and one after it.
					channel.index = channel.series.startIndex(timelinePainter.startTime);
					// When locked and the window reaches past offsetSeconds, drawing stops at
					// offsetSeconds. lastIndex is raised to index so it never ends before it starts.
					if (timelinePainter.locked
							&& timelinePainter.startTime + timelinePainter.span > timelinePainter.offsetSeconds) {
						channel.lastIndex = channel.series
								.endIndex(timelinePainter.offsetSeconds);
						if (channel.lastIndex < channel.index)
							channel.lastIndex = channel.index;
					} else
						channel.lastIndex = channel.series.endIndex(timelinePainter.startTime
								+ timelinePainter.span);

					// A new style per channel is merged from the filter style and the layout
					// style, so per-channel settings never change either source.
					channel.style = new SeriesStyle();
					channel.checked = filter.checked;

					// A lastIndex one below index is still kept, so a window with no points inside can
					// still draw the segment from the point before it to the point after it.
					if (channel.lastIndex < channel.index - 1)
						continue; // out of range (we must accept one more item
									// on
									// left
									// and on right

					channel.style.mergeFrom(filter.style, style);

					// The threshold is one point per pixel of width.
					int maxReadSize = width;

					// When the window holds more points than there are pixels, the channel
					// switches to entries of series.levels, finest first. The scan stops at the
					// first block whose range fits in width, or ends at the coarsest. level records
					// the last block index taken and levelCount the number of blocks, and both appear
					// in the "Sampling" text.
					if (channel.lastIndex - channel.index > maxReadSize) {
						Block series = channel.series;

						// Levels are tried finest first; with width 800 and 5000 points in the
						// window, the first level holding 800 or fewer points in range is used.
						// The level range always ends at startTime + span, whether or not locked.
						for (int i = 0; i < series.levels.size(); i++) {
							Block serieEx = series.levels.get(i);
							int serieEx_index = serieEx
									.startIndex(timelinePainter.startTime);
							int serieEx_count = serieEx
									.endIndex(timelinePainter.startTime + timelinePainter.span);

							channel.level = i;
							channel.levelCount = series.levels.size();
							channel.series = serieEx;
							channel.index = serieEx_index;
							channel.lastIndex = serieEx_count;

							if (serieEx_count - serieEx_index <= maxReadSize)
								break;
						} // for
					}

					// minValue and maxValue end up as the minimum and maximum over index..lastIndex.
					// NaN means the channel had no points to scan, and later range code tests for
					// it.
					channel.maxValue = Float.NaN;
					channel.minValue = Float.NaN;

					// Values are scanned only when a bound is automatic and the range is
					// non-empty; otherwise both stay NaN.
					if ((this.autoYMax || autoYMin)
							&& channel.index <= channel.lastIndex) {
						// The seed is read only when index lies inside the point list.
						if (channel.index < channel.series.points.size())
							channel.minValue = channel.maxValue = channel.series.points
									.get(channel.index).value;
						for (int j = channel.index; j <= channel.lastIndex; j++) {
							DataPoint point = channel.series.points.get(j);
							if (Float.isNaN(channel.minValue)
									|| point.value < channel.minValue)
								channel.minValue = point.value;
							if (Float.isNaN(channel.maxValue)
									|| point.value > channel.maxValue)
								channel.maxValue = point.value;
						}
					}

					channels.add(channel);
				} // for

		// With nothing to draw only the border is painted and the clip is cleared before
		// returning.
		if (channels.isEmpty()) {
			g.drawRect(x, y, width, height);
			g.setClip(null);
			return;
		}

		// **********************************************************
		if (superposed) {
			// The shared range is the extremes over all channels, skipping channels whose values
			// stayed NaN.
			if (this.autoYMax) {
				ymax = Float.NaN;
				for (Channel channel : channels) {
					if (!Float.isNaN(channel.maxValue))
						if (Float.isNaN(ymax) || channel.maxValue > ymax)
							ymax = channel.maxValue;
				}
			} else
				ymax = this.yMax;

			if (autoYMin) {
				ymin = Float.NaN;
				for (Channel channel : channels) {
					if (!Float.isNaN(channel.minValue))
						if (Float.isNaN(ymin) || channel.minValue < ymin)
							ymin = channel.minValue;
				}
			} else
				ymin = this.yMin;

			// With automatic limits and no scanned values, the range falls back to 0..1.
			if (Float.isNaN(ymax))
				ymax = 1;
			if (Float.isNaN(ymin))
				ymin = 0;

			// A flat range is widened by 1 each way, so a constant 5 becomes 4..6.
			if (ymax == ymin) {
				ymin -= 1;
				ymax += 1;
			}

			// Then 5% of the range is added on each side, so 4..6 becomes 3.9..6.1.
			float range = ymax - ymin;
			ymin -= range * 0.05;
			ymax += range * 0.05;

			// Checked channels get a red 5-pixel strip from x - 5 to x before they are drawn.
			for (int i = 0; i < channels.size(); i++) {
				if (channels.get(i).checked) {
					g.setColor(Color.red);
					g.fillRect(x - 5, y, 5, height);
					g.setColor(timelinePainter.foregroundColor);
				}
				drawChannel(timelinePainter, i, channels.size(), channels.get(i), g, x,
						y, width, height, ymin, ymax);
			}

			// The axis and selection get the window start and span and ymax at the top with ymin -
			// ymax as a negative height, since values fall as y grows.
			axis.drawAxis((Graphics2D) g, x, y, width, height,
					timelinePainter.startTime, ymax, timelinePainter.span,
					ymin - ymax);
			dataSource.selection.drawAxis((Graphics2D) g, x, y, width, height,
					timelinePainter.startTime, ymax, timelinePainter.span,
					ymin - ymax);
			g.setColor(timelinePainter.foregroundColor);

			// The clip is cleared so tick labels left of x can be drawn, then restored for the
			// remaining painting.
			g.setClip(null);
			drawTicks(g, timelinePainter, x, y, width, height, ymin, ymax);
			g.clipRect(x, y, width + 1, height + 1);

		}
		// **********************************************************
		else {

			// Each channel gets an equal band; height 300 with 4 channels gives 75 pixels, channel
			// 2 starting at y + 150.
			float dy = height / (float) channels.size();
			// Below 0.2 pixels per channel, which is more than 5 channels per pixel, only a
			// message with the count is shown.
			if (dy < 0.2) {
				g.drawString("*" + Integer.toString(channels.size())
						+ " channel(s) to display -- zoom in for details",
						x + width / 2, y + height / 2);
			} else
				for (int i = 0; i < channels.size(); i++) {
					if (this.autoYMax)
						ymax = !Float.isNaN(channels.get(i).maxValue) ? channels.get(i).maxValue
								: 1;
					else
						ymax = this.yMax;
					if (autoYMin)
						ymin = !Float.isNaN(channels.get(i).minValue) ? channels.get(i).minValue
								: 0;
					else
						ymin = this.yMin;

					if (ymax == ymin) {
						ymin -= 1;
						ymax += 1;
					}

					float range = ymax - ymin;
					ymin -= range * 0.05;
					ymax += range * 0.05;

					// Each row has its own range computed as in the superposed case, from that
					// channel's values alone.
					int y2 = (int) (y + i * dy);

					// Rows starting at or below height2 or ending at or above 0 are skipped and
					// draw nothing.
					if (y2 >= height2 || y2 + dy <= 0)
						continue;

					if (channels.get(i).checked) {
						g.setColor(Color.red);
						g.fillRect(x - 5, y2, 5, (int) dy);
						g.setColor(timelinePainter.foregroundColor);
					}

					drawChannel(timelinePainter, i, channels.size(), channels.get(i), g, x,
							y2, width, (int) dy, ymin, ymax);

					axis
							.drawAxis((Graphics2D) g, x, y2, width, (int) dy,
									timelinePainter.startTime, ymax,
									timelinePainter.span, ymin - ymax);
					dataSource.selection.drawAxis((Graphics2D) g, x, y2, width, (int) dy,
							timelinePainter.startTime, ymax,
							timelinePainter.span, ymin - ymax);
					g.setColor(timelinePainter.foregroundColor);

					g.setClip(null);

					// Ticks are drawn only for rows taller than 5 pixels.
					if (dy > 5)
						drawTicks(g, timelinePainter, x, y2, width, (int) dy, ymin,
								ymax);

					// The clip is restored to the whole panel, not to the row, before the next
					// row.
					g.clipRect(x, y, width + 1, height + 1);

				}
		}
		g.setColor(timelinePainter.foregroundColor);

		// The sampling text reports only the first channel: block level and level count, then the points
		// drawn out of the points in its series.
		if (timelinePainter.showSamplingInfo && channels.size() > 0)
			g.drawString("Sampling:" + Integer.toString(channels.get(0).level) + "/"
					+ Integer.toString(channels.get(0).levelCount) + " ["
					+ Integer.toString(channels.get(0).lastIndex - channels.get(0).index + 1)
					+ "/" + Integer.toString(channels.get(0).series.points.size()) + "]",
					x + 100, y + 25);

		// The border is painted last, over the content.
		g.drawRect(x, y, width, height);
		g.setClip(null);
	}

	// ****************************************************************************************************************************

	public final void drawLabels(TimelinePainter timelinePainter, Graphics2D g, int x, int y,
			int width, int height, int height2) {

		// As in drawChannels, a zero or negative height becomes 1.
		if (height <= 0)
			height = 1;
		g.clipRect(x, y, width, height);

		FontMetrics fontMetrics = g.getFontMetrics();

		if (!title.isEmpty()) {

			g.setColor(timelinePainter.foregroundColor);

			// -2: the title is drawn vertically and no labels are shown
			if (timelinePainter.model.showSymbolLabel == -2) {
				// The transform is saved, moved so the title is centred on the row's middle, and
				// turned by -90 degrees so it reads bottom to top, then restored.
				AffineTransform i = g.getTransform();
				g.translate(x + fontMetrics.getHeight(), y + height / 2);
				g.translate(0, fontMetrics.stringWidth(title) / 2);
				g.rotate(-Math.PI / 2);
				g.drawString(title, 0, 0);
				g.setTransform(i);
			} else
				g.drawString(title, x, y + fontMetrics.getHeight());

			// With separate rows taller than twice the font height, the labels share the space
			// with the title; otherwise y moves down one font height, e.g. a superposed layout
			// always loses one line.
			if (!this.superposed && height > (fontMetrics.getHeight() << 1))
				;
			else {
				int h = fontMetrics.getHeight();
				y += h;
				height -= h;
			}
		}

		// In the vertical-title mode, drawing stops after the title.
		if (timelinePainter.model.showSymbolLabel == -2) {
			g.setClip(null);
			return;
		}

		if (hasNoData()) {
			g.drawString("*empty*", x + 20, y + fontMetrics.getHeight());
			g.setClip(null);
			return;
		}

		// total counts names of non-hidden filters only.
		int index = 0;
		int total = 0;
		for (FilterNode filter : predicates)
			if (!filter.hidden)
				total += filter.matchedNames.size();

		// Rows are limited by space and by names, with at least 1; height 60, a 14-pixel font and
		// 10 names give min(4, 10) = 4.
		int labelRows = Math.min(height / fontMetrics.getHeight(), total);
		if (labelRows == 0)
			labelRows = 1;

		// count equals total and is the count passed to colorFor.
		int count = 0;
		for (FilterNode filter : predicates)
			if (!filter.hidden)
				count += filter.matchedNames.size();

		if (!superposed) {
			mainloop: for (FilterNode filter : predicates)
				if (!filter.hidden)
					for (String label : filter.matchedNames) {
						if (index >= labelRows)
							break mainloop;

						// Rows are spread over the height below the first font line; y 0, font 14,
						// height 70 and 4 rows put index 0 at 14 + 56 * 0.5 / 4 = 21.
						int nexty = (int) (y + fontMetrics.getHeight() + (height - fontMetrics
								.getHeight())
								* (index + 0.5f) / labelRows);
						if (index >= labelRows) {
							StringBuilder s = new StringBuilder();
							s.append("( ");
							s.append(total - index);
							s.append(" left ... )");
							g.drawString(s.toString(), x + 5, nexty);
							break mainloop;
						}

						// Labels outside 0..height2 are skipped but still counted, so later labels
						// keep their positions and colours.
						if (nexty + fontMetrics.getHeight() <= 0
								|| nexty - fontMetrics.getHeight() >= height2) {
							index++;
							continue;
						}

						// The label colour comes from the same merge used for the channel, indexed
						// among non-hidden names; with drawSource the current colour is kept.
						if (!timelinePainter.model.drawSource) {
							SeriesStyle defstyle = new SeriesStyle();
							defstyle.mergeFrom(filter.style, style);
							g.setColor(defstyle.colorFor(index, count));
						}
						// A filter label replaces every name of that filter, so a filter matching
						// several names repeats the same text on each row.
						String text = label;
						if (!filter.label.isEmpty())
							text = filter.label;

						g.drawString(text, x + 5, nexty);
						g.setColor(timelinePainter.foregroundColor);

						index++;
					} // mainloop

		} // if
		else {
			for (FilterNode filter : predicates)
				if (!filter.hidden)
					for (String name : filter.matchedNames) {

						// Superposed labels stack one font height apart from y, so index 0 sits at
						// y + fontHeight.
						int nexty = (int) (y + fontMetrics.getHeight() * (index + 1));
						// Once the rows are used up, the remaining names are reported; total 10
						// and 4 rows give "( 6 left ... )". The break leaves only the current
						// filter's names.
						if (index >= labelRows) {
							StringBuilder s = new StringBuilder();
							s.append("( ");
							s.append(total - index);
							s.append(" left ... )");
							g.drawString(s.toString(), x + 5, nexty);
							break;
						}

						if (nexty + fontMetrics.getHeight() <= 0
								|| nexty - fontMetrics.getHeight() >= height2) {
							index++;
							continue;
						}

						if (!timelinePainter.model.drawSource) {
							SeriesStyle defstyle = new SeriesStyle();
							defstyle.mergeFrom(filter.style, style);
							g.setColor(defstyle.colorFor(index, count));
						}
						String text = name;
						if (!filter.label.isEmpty())
							text = filter.label;

						g.drawString(text, x + 5, nexty);
						g.setColor(timelinePainter.foregroundColor);

						index++;
					}
		}
		g.setClip(null);
	}

	// ****************************************************************************************************************************

	public final void save(Element rootNode) {

		// Write new config

		Element layout = rootNode.getOwnerDocument().createElement("layout");
		// The new element is appended to rootNode, so each call adds one more layout.
		rootNode.appendChild(layout);

		// These three are always written; title and the y bounds are written only when set, so
		// load restores the same defaults and auto flags.
		layout.setAttribute("drawOrigin", Boolean.toString(drawOrigin));
		layout.setAttribute("size", Float.toString(size));
		layout.setAttribute("superposed", Boolean.toString(superposed));

		if (!title.isEmpty())
			layout.setAttribute("title", title);

		if (!autoYMax)
			layout.setAttribute("ymax", Float.toString(yMax));
		if (!autoYMin)
			layout.setAttribute("ymin", Float.toString(yMin));

		style.writeXml(layout);
		layout.setAttribute("hidden", hidden ? "true" : "false");

		// Filters are written in list order, each as a "predicates" child that load reads back the
		// same way.
		for (FilterNode config : predicates) {
			Element newNode = layout.getOwnerDocument().createElement("predicates");
			layout.appendChild(newNode);
			newNode.setAttribute("name", config.pattern);
			// An empty label is still written; load reads it back as empty, which drawLabels
			// treats as no label.
			newNode.setAttribute("label", config.label);
			config.style.writeXml(newNode);
			newNode.setAttribute("hidden", config.hidden ? "true" : "false");
		}

		// Axis settings are written last, onto the layout element itself.
		axis.writeXml(layout);
	}

	@Override
	public final String toString() {
		// The tree shows the title or "layout", the draw type in brackets when set, and the name
		// count, e.g. "layout [curve] (3)".
		String s = title.isEmpty() ? "layout" : title;
		if (style.drawType != null)
			s += " [" + style.drawType + "]";
		// The count includes names of hidden filters.
		s += " (" + Integer.toString(getItemCount()) + ")";
		return s;
	}

}
