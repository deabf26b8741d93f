package Interface;

import Interface.Windows.MainWindow;

import Interface.actions.ContextMenus;

import config.DataPoint;

import display.ColorPalette;

import eventviewer.FilterNode;
import eventviewer.Layout;
import eventviewer.ViewerConfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.tree.TreePath;

/**
 * Renders the time-series plot of the layouts of a {@link ViewerConfig}.
 * <p>
 * Rendering is double-buffered through a {@link BufferedImage}. The x-axis is
 * the time in seconds; the visible timeframe starts at {@link #startTime} and
 * has the length {@link #span}. Layouts are stacked vertically, their labels
 * are drawn on the left, the channels to the right and the time axis at the
 * bottom.
 */
public final class TimelinePainter
{
	/**
	 * WARNING: STATIC VARIABLE
	 * <p>
	 * Only for visualization, do not use for data processing!
	 */
	public static DecimalFormat	numberFormat;
	/** Pattern of {@link #numberFormat} */
	private static String		numberPattern	= "0.0";

	/**
	 * Runs after the numberPattern initializer in text order, so the pattern ends up "0.000".
	 */
	static
	{
		// Initializes numberFormat.
		setNumberPattern("0.000");
	}

	/**
	 * Setup the format how numbers are rendered in the timeline. Implicitly
	 * re-calculates layout for redrawing.
	 * <p>
	 * WARNING: MODIFIES STATIC VARIABLE
	 */
	public static void setNumberPattern(String pattern)
	{
		// Use the same decimal separator across all countries to obtain a
		// well-defined result of the number rendering (private use / UI only).
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator('.');
		sym.setGroupingSeparator(' ');
		numberFormat = new DecimalFormat(pattern, sym);
		// Kept because the label column is sized by measuring this pattern text, not real numbers.
		numberPattern = pattern;
		// The label width depends on the width of the number pattern, so the
		// layout has to be recalculated during the next rendering.
		needsLabelUpdate = true;
	}

	/**
	 * Only for visualization!
	 */
	public static DateFormat		dateFormat		= DateFormat.getDateTimeInstance(
														DateFormat.MEDIUM, DateFormat.LONG);
	/** Main window to process user events */
	private MainWindow				window;

	/** Model with the layouts to draw */
	public ViewerConfig				model;

	/**
	 * Seconds; must never be 0 because timeToX and xToTime divide by it, so resetView and zoom
	 * replace 0 with 10.
	 */
	public double					span			= 20;
	// mission time at x-axis left-border
	public double					startTime		= 0;
	public double					cursorTime		= 0;
	public double					markerTime		= 0;
	/**
	 * Model height units subtracted from each layout's offset before mapping to pixels.
	 */
	public float					scrollOffset	= 0;
	/**
	 * Visible height in model units.
	 */
	public float					totalHeight		= 10;
	public boolean					negative;
	// Colors
	public Color					backgroundColor	= new Color(0, 0, 0);
	public Color					foregroundColor	= new Color(255, 255, 255);
	private BufferedImage			buffer			= null;
	private Graphics2D				bufferGraphics	= null;
	/**
	 * Static, so shared by all painters: the next paintContent of any instance recomputes its own
	 * labelWidth and clears it.
	 */
	private static boolean			needsLabelUpdate = true;
	/**
	 * Pixels of the label column, including the number pattern width; timeToX and xToTime depend
	 * on it.
	 */
	private int						labelWidth		= 10;

	/**
	 * Mouse pointer screen positions when a pointer button was pressed and
	 * the current one
	 */
	private ScreenPoint				pressPoint		= new ScreenPoint();
	private ScreenPoint				currentPoint	= new ScreenPoint();
	private InteractionMode			mode			= InteractionMode.NONE;

	public Stroke					gridStroke		= new BasicStroke(1.0f,
															BasicStroke.CAP_BUTT,
															BasicStroke.JOIN_BEVEL,
															0.0f, new float[] {
															9 }, 0.0f);
	/**
	 * Dashed stroke for the cursor line and the cursor delta marker.
	 */
	private Stroke					cursorStroke	= new BasicStroke(1.0f,
															BasicStroke.CAP_BUTT,
															BasicStroke.JOIN_BEVEL,
															0.0f, new float[] { 5 },
															0.0f);
	/** Stroke of the time ticks */
	private Stroke					tickStroke		= new BasicStroke(1.0f,
															BasicStroke.CAP_BUTT,
															BasicStroke.JOIN_BEVEL,
															0.0f, new float[] { 3 },
															0.0f);

	public String					fontName		= "Dialog";
	public int						fontSize		= 12;

	public boolean					showSamplingInfo	= false;
	public boolean					showCursorSymbols	= true;
	public double					offsetSeconds	= 0;
	/** Lock timeline to prevent accidental change */
	public boolean					locked			= false;

	/**
	 * Helper variable, only for rendering.
	 */
	private int						padding			= 3;

	/**
	 * Constructor.
	 * 
	 * @param model
	 *            model with the layouts to draw
	 * @param window
	 *            main window the timeline is embedded within
	 */
	public TimelinePainter(ViewerConfig model, MainWindow window)
	{
		this.window = window;
		this.setModel(model);
	}

	/**
	 * Get the timeline instance at a given position.
	 * 
	 * @param y
	 * @return the Layout or null
	 */
	private Layout findNodeAt(int y)
	{
		Layout result = null;
		// Buffer and bufferGraphics exist only after the first paint, so no hit is possible
		// before.
		if (buffer == null)
			return null;
		FontMetrics fm = bufferGraphics.getFontMetrics();
		// Must match the footer and mapping in paintContent, e.g. font height 15 gives 34 pixels.
		int footer = (fm.getHeight() << 1) + 4;
		int height = buffer.getHeight() - footer;
		float offset = 0.0f;
		for (Layout layout : model.layouts)
		{
			if (layout.hidden)
				continue;
			float y1 = offset - scrollOffset;
			float y2 = y1 + layout.getHeight();
			// Model to pixels, e.g. y1 2.5, totalHeight 10, height 400 gives 100.
			int start = (int) (y1 / totalHeight * height);
			int end = (int) (y2 / totalHeight * height);
			if (end >= 0 && start <= height)
			{
				// Consider top-bottom padding of the layout
				if (y >= start + padding && y <= end - padding)
				{
					result = layout;
					break;
				}
			}
			offset += layout.getHeight();
		}

		return result;
	}

	public final void resetView()
	{
		span = model.dataStore.getMaxTime() - model.dataStore.getMinTime();
		startTime = model.dataStore.getMinTime();
		markerTime = cursorTime = startTime;
		scrollOffset = 0;
		totalHeight = model.getWeight();
		// Zero would divide by zero when mapping layout heights to pixels.
		if (totalHeight == 0)
			// Dummy height to ensure the later expressions remain useful
			totalHeight = 10;
		// Happens when min and max time are equal.
		if (span == 0)
			span = 10;
	}

	public final void onMouseDragged(int posX, int posY)
	{
		currentPoint.posX = posX;
		currentPoint.posY = posY;

		// The marker stays at the press point, so dragging opens a cursor delta.
		if (mode == InteractionMode.INFO)
			cursorTime = xToTime(posX);

		if (mode == InteractionMode.MOVE)
		{
			// Horizontal movement
			double start = xToTime(posX);
			double end = xToTime(pressPoint.posX);
			double dx = start - end;
			// Press point follows each event, so every drag step applies only the increment.
			pressPoint.posX = posX;
			startTime -= dx;

			// Vertical movement
			double dy = posY - pressPoint.posY;
			pressPoint.posY = posY;
			// Convert the pixel delta into model units
			scrollOffset -= totalHeight * dy / buffer.getHeight();
			if (scrollOffset < 0)
				scrollOffset = 0;
			// Check vertical scroll stops
			if (scrollOffset + totalHeight > model.getWeight())
				scrollOffset = model.getWeight() - totalHeight;
		}
	}
	
	/**
	 * 
	 * @param posX
	 * @param posY
	 * @param newMode
	 *            interaction mode started by this press
	 */
	public final void onMousePressed(int posX, int posY, InteractionMode newMode)
	{
		mode = newMode;
		pressPoint.posX = posX;
		pressPoint.posY = posY;
		currentPoint.posX = posX;
		currentPoint.posY = posY;
		if (mode == InteractionMode.INFO || mode == InteractionMode.MOVE)
		{
			// Cursor and marker start equal, so no delta is shown until dragging.
			if (mode == InteractionMode.INFO)
			{
				cursorTime = xToTime(posX);
				markerTime = cursorTime;
			}
			// A time left of startTime means the press is in the label column.
			if (xToTime(posX) < startTime)
			{
				Layout layout = findNodeAt(posY);
				if (layout != null)
				{
					// Enable THIS layout, disable all others
					layout.enabled = true;
					// Tree selection is kept in step with the enabled flags.
					TreePath path = new TreePath(layout.getPath());
					window.datasetTree.getSelectionModel().addSelectionPath(path);
					for (Layout child : model.layouts)
					{
						if (child == layout)
							continue;
						child.enabled = false;
						TreePath childPath = new TreePath(child.getPath());
						window.datasetTree.getSelectionModel().removeSelectionPath(childPath);
					}
				}
			}
		}
	}

	public final void onMouseReleased(int posX, int posY)
	{
		// Context menu when a 'MOVE' action started over the layout labels
		if (mode == InteractionMode.MOVE)
		{
			// During MOVE drags pressPoint.posX was moved along, so this tests
			// the last drag position.
			double pressTime = xToTime(pressPoint.posX);
			if (pressTime < this.startTime)
			{
				Layout layout = findNodeAt(posY);
				if (layout != null)
				{
					ContextMenus menu = new ContextMenus(window, layout);
					menu.show(window.plotPanel, posX, posY);
				}
			}
		}
		// Apply zoom
		if (mode == InteractionMode.ZOOM)
		{
			// currentPoint holds the last drag position; it is set to the release point only
			// afterwards.
			double timeA = xToTime(pressPoint.posX);
			double timeB = xToTime(currentPoint.posX);
			startTime = Math.min(timeA, timeB);
			span = Math.abs(timeA - timeB);
			// A click without dragging gives span 0, replaced by 10 seconds.
			if (span == 0)
				span = 10;
		}
		// Ends the zoom rectangle and info/move handling until the next press.
		mode = InteractionMode.NONE;
		currentPoint.posX = posX;
		currentPoint.posY = posY;
	}

	/**
	 * Format a duration using years, days, hours, minutes and seconds.
	 * 
	 * @param duration
	 *            in seconds
	 * @return pretty printed string
	 */
	public static String formatDuration(double duration)
	{
		// Always starts with "(+)" or "(-)"; 90061.5 gives "(+) 1d 1h 1m 1.500s" and exactly 3600
		// gives "(+) 60m", since the tests are strict.
		int d;
		StringBuilder sb = new StringBuilder();
		if (duration < 0)
		{
			duration = -duration;
			sb.append("(-)");
		}
		else
		{
			sb.append("(+)");
		}
		// A year counts as 365 days.
		if (duration > 31536000)
		{
			// Years
			d = (int) (duration / 31536000);
			duration -= d * 31536000;
			sb.append(" ").append(d).append("Y");
		}
		if (duration > 86400)
		{
			// Days
			d = (int) (duration / 86400);
			duration -= d * 86400;
			sb.append(" ").append(d).append("d");
		}
		if (duration > 3600)
		{
			// Hours
			d = (int) (duration / 3600);
			duration -= d * 3600;
			sb.append(" ").append(d).append("h");
		}
		if (duration > 60)
		{
			// Minutes
			d = (int) (duration / 60);
			duration -= d * 60;
			sb.append(" ").append(d).append("m");
		}
		// In all other cases
		if (duration != 0)
		{
			sb.append(" ").append(numberFormat.format(duration)).append("s");
		}
		return sb.toString();
	}

	/**
	 * Change the font on the timeline.
	 * 
	 * @param fontName
	 * @param fontSize
	 */
	public final void setFont(String fontName, int fontSize)
	{
		this.fontName = fontName;
		this.fontSize = fontSize;
		// Force re-creation of the buffer, and the label width for the new font
		this.buffer = null;
		invalidateLabels();
	}

	/**
	 * Render to screen.
	 * 
	 * @param width
	 *            Horizontal plot size in pixels.
	 * @param height
	 *            Vertical plot size in pixels.
	 */
	public final void paint(Graphics realGraphics, int width, int height)
	{
		// Recreate the image with any new dimensions.
		if (buffer == null || width != buffer.getWidth() || height != buffer.getHeight())
		{
			// Opaque image; paintContent repaints every pixel each time.
			buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			bufferGraphics = (Graphics2D) buffer.getGraphics();
			bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
		}
		this.paintContent(bufferGraphics, width, height);
		// Copy off-screen buffer to physical screen
		realGraphics.drawImage(buffer, 0, 0, null);
	}

	public final void paintContent(Graphics2D graphics, int width, int height)
	{
		graphics.setFont(new Font(fontName, Font.PLAIN, fontSize));
		FontMetrics fm = graphics.getFontMetrics();
		// Label width is computed once per invalidation, not every frame.
		if (needsLabelUpdate)
		{
			needsLabelUpdate = false;
			// -2 sizes for the "time" label only, -1 fits all labels, 0 or more is a fixed pixel
			// width.
			if (model.showSymbolLabel == -2)
			{
				// Width of the "time" label only
				labelWidth = fm.stringWidth("time") + (padding << 1) + 5;
				// Column is at least one text line plus 10 pixels wide.
				int minWidth = fm.getHeight() + 10;
				if (minWidth > labelWidth)
					labelWidth = minWidth;
			}
			else if (model.showSymbolLabel == -1)
			{
				// Autofit width according to content
				// Channel and Group labels
				labelWidth = fm.stringWidth("time");
				for (Layout layout : model.layouts)
				{
					if (layout.hidden)
						continue;
					for (FilterNode node : layout.predicates)
					{
						// Hidden nodes contribute no label.
						if (node.hidden)
						{
							continue;
						}
						// Without a label, the matched names are shown, so each is measured.
						if (node.label.isEmpty())
						{
							for (String name : node.matchedNames)
							{
								int txtWidth = fm.stringWidth(name);
								if (txtWidth > labelWidth)
									labelWidth = txtWidth;
							}
						}
						else
						{
							int txtWidth = fm.stringWidth(node.label);
							if (txtWidth > labelWidth)
								labelWidth = txtWidth;
						}
					}
				}
				// Layout labels
				for (Layout layout : model.layouts)
				{
					if (layout.hidden)
						continue;
					if (!layout.title.isEmpty())
					{
						int txtWidth = fm.stringWidth(layout.title);
						if (txtWidth > labelWidth)
							labelWidth = txtWidth;
					}
				}
				// Add padding between columns and at end (right side of timeline)
				labelWidth += (padding << 1) + 15;
			}
			else if (model.showSymbolLabel >= 0)
			{
				// Fixed label size
				labelWidth = model.showSymbolLabel;
			}
			// Add length of number strings

			// Added in every branch, e.g. fixed width 100 plus pattern width 35 gives 145.
			labelWidth += fm.stringWidth(numberPattern) + 10;
		}
		// Pixel 0 is the very top of the timeline (nothing to do with current
		// scrolling position of the entire plot panel).
		graphics.setColor(backgroundColor);
		graphics.fillRect(0, 0, width, height);
		// Time axis at bottom of plot panel: two text lines plus 4 pixels
		int footer = (fm.getHeight() << 1) + 4;
		int plotHeight = height - footer;
		// The layouts are drawn to the area above the footer only
		graphics.setColor(foregroundColor);

		float offset = 0.0f;
		for (Layout layout : model.layouts)
		{
			if (layout.hidden)
				continue;
			float y1 = offset - scrollOffset;
			float y2 = y1 + layout.getHeight();
			// Calculate mapped height in pixels
			int start = (int) (y1 / totalHeight * plotHeight);
			int end = (int) (y2 / totalHeight * plotHeight);
			if (end == start)
			{
				// Ensure a height of at least one pixel
				end++;
			}
			// Layouts fully outside are skipped, but their height still advances offset below.
			if (end >= 0 && start <= plotHeight)
			{
				if (layout.enabled)
				{
					// Active layouts are marked by a red stripe at the left edge
					graphics.setColor(Color.RED);
					graphics.fillRect(0, start + padding, 5, end - start - (padding << 1));
					graphics.setColor(foregroundColor);
				}
				// 0 hides labels; the column still keeps the number pattern width.
				if (model.showSymbolLabel != 0)
				{
					layout.drawLabels(this, graphics, padding, start + padding, labelWidth - padding, end
							- start - (padding << 1), plotHeight);
				}

				// Same x range as timeToX, so channel times line up with the axis ticks.
				layout.drawChannels(this, graphics, padding + labelWidth + padding, start + padding, width
						- (3 * padding) - labelWidth, end - start - (padding << 1), plotHeight);
			}

			offset += layout.getHeight();
		} // END: Loop for all layouts

		// Equals height: the footer ends at the image bottom.
		int footerStart = plotHeight + footer;
		// Draw opaque seperator between time labels and the layouts
		graphics.setColor(backgroundColor);
		// Covers anything layouts drew into the footer.
		graphics.fillRect(0, footerStart - footer, width, footerStart);
		graphics.setColor(foregroundColor);
		graphics.drawLine(labelWidth + 2 * padding, footerStart - footer, width - padding,
				footerStart - footer);
		graphics.drawString("time", 5 + padding, footerStart - 2);
		// Draw time ticks in plot, use number format
		ArrayList<Double> ticks = new ArrayList<Double>();

		// Seconds to milliseconds; the fraction is dropped.
		Date date = new Date(((long) cursorTime) * 1000);
		// Worst case for number of label chars
		int columnWidth = fm.stringWidth(dateFormat.format(date));
		// E.g. width 1000, padding 3, labelWidth 91, date width 150 gives 6 ticks.
		int minNum = (int) Math.floor((float) (width - padding * 3 - labelWidth) / columnWidth);
		// Heuristic to avoid drawing too many time ticks on timeline
		if (minNum >= 2)
		{
			// Ticks from startTime in steps of span/minNum; the right end gets no tick.
			for (int n = 0; n < minNum; n++)
				ticks.add(startTime + span * n / minNum);
		}
		for (double tick : ticks)
		{
			// The tick is at the exact x position (don't deviate)
			int x = timeToX(tick);
			Stroke stroke = graphics.getStroke();
			graphics.setStroke(tickStroke);
			graphics.drawLine(x, footerStart - 2, x, footerStart - footer);
			graphics.setStroke(stroke);

			Date tickDate = new Date(((long) tick) * 1000);
			graphics.drawString(numberFormat.format(tick), x + 2, footerStart - 2
					- fm.getHeight());
			graphics.drawString(dateFormat.format(tickDate), x + 2, footerStart - 2);
		}

		// Optional cursor time, if in visible range (not over layout label)
		int cursorPX = timeToX(cursorTime);
		// Cursor is hidden when over the label column or the right padding.
		if (cursorPX > 3 * padding + labelWidth && cursorPX < width - padding)
		{
			Color prevColor = graphics.getColor();
			Stroke prevStroke = graphics.getStroke();
			// Fill background before drawing cursor markers
			if (markerTime != cursorTime)
			{
				int markerPX = timeToX(markerTime);
				if (markerPX > 3 * padding + labelWidth && markerPX < width - padding)
				{
					int ypos = footerStart - footer - 8 - (fm.getHeight() << 1);
					graphics.setColor(new Color(0, 255, 0, 50));
					graphics.fillRect(Math.min(cursorPX, markerPX), 0, Math.abs(cursorPX
							- markerPX), footerStart);
					// Reset color to foreground
					graphics.setColor(foregroundColor);
					// Draw timespan delta marker
					graphics.setStroke(cursorStroke);
					graphics.drawLine(cursorPX, ypos, markerPX, ypos);
					// Arrow heads
					graphics.setStroke(prevStroke);
					graphics.drawLine(cursorPX, ypos, cursorPX - 5, ypos - 5);
					graphics.drawLine(cursorPX, ypos, cursorPX - 5, ypos + 5);
					graphics.drawLine(markerPX, ypos, markerPX + 5, ypos - 5);
					graphics.drawLine(markerPX, ypos, markerPX + 5, ypos + 5);
					// Signed cursor minus marker, e.g. 130.25 and 10 give "120.250 = (+) 2m
					// 0.250s".
					String diff = numberFormat.format(cursorTime - markerTime);
					diff = diff + " = " + formatDuration(cursorTime - markerTime);
					// Center text
					graphics.drawString(diff, (cursorPX + markerPX - fm.stringWidth(diff)) / 2,
							ypos - 6);
				}
			}
			graphics.setColor(foregroundColor);

			// Cursor line (over opaque delta lines)
			graphics.setStroke(cursorStroke);
			graphics.drawLine(cursorPX, 0, cursorPX, footerStart - footer);
			graphics.setStroke(prevStroke);

			// Display label above timeline
			date = new Date(((long) cursorTime) * 1000);
			String label = dateFormat.format(date);
			String valueLabel = numberFormat.format(cursorTime);
			graphics.setColor(ColorPalette.withAlpha(backgroundColor, 128));
			graphics.fillRect(cursorPX + 8 - 4, footerStart - footer - 4 - (fm.getHeight() << 1)
					+ 4, fm.stringWidth(label) + 8, fm.getHeight() << 1);

			graphics.setColor(foregroundColor);
			graphics.drawString(label, cursorPX + 8, footerStart - footer - 4);
			// Add numeric time value directly above the date string
			graphics.drawString(valueLabel, cursorPX + 8, footerStart - footer - 4 - fm.getHeight());
			graphics.setColor(prevColor);
		} // END: Only draw cursor when it is not hidden behind channel labels

		// Rectangle follows currentPoint, updated by each drag.
		if (mode == InteractionMode.ZOOM)
		{
			Color prevColor = graphics.getColor();
			graphics.setColor(new Color(0, 0, 255, 100));
			graphics.fillRect(Math.min(pressPoint.posX, currentPoint.posX), 0, Math.abs(pressPoint.posX
					- currentPoint.posX), footerStart);
			graphics.setColor(prevColor);
		}

		if (this.model.layouts.isEmpty())
		{
			String msg = "*No data to plot*";
			graphics.drawString(msg, width / 2 - fm.stringWidth(msg) / 2, footerStart / 2);
		}
	}

	/**
	 * Set the model of this timeline and register this instance on it.
	 * 
	 * @param model
	 */
	public final void setModel(ViewerConfig model)
	{
		this.model = model;
		// The model calls back into this painter, e.g. forwardEvent.
		this.model.setListener(this);
	}

	/**
	 * 
	 * @param rangeX
	 *            start position of the range in pixels
	 * @param rangeWidth
	 *            width of the range in pixels
	 * @param propertyValue
	 *            time to map
	 * @return pixel position of the time in the range (not clamped)
	 */
	public final int timeToPixelInRange(int rangeX, int rangeWidth, double propertyValue)
	{
		// E.g. startTime 100, span 20, time 105, range at 200 and 400 wide gives 300.
		double timeFrac = (propertyValue - startTime) / span;
		return (int) (rangeX + timeFrac * rangeWidth);
	}

	/**
	 * This version uses the buffer width (straight from the painter area)
	 * 
	 * @param time
	 * @return x position in pixels
	 */
	private int timeToX(double time)
	{
		// Needs the buffer, so only valid after the first paint.
		double timeFrac = (time - startTime) / span;
		// E.g. width 1000, padding 3, labelWidth 91: times map onto 900 px starting at 97.
		return (int) (timeFrac * (buffer.getWidth() - (3 * padding) - labelWidth) + labelWidth
				+ (2 * padding));
	}

	/**
	 * Force-update the precalculated width of the channel labels.
	 */
	public static void invalidateLabels()
	{
		needsLabelUpdate = true;
	}

	/**
	 * Linear interpolation that moves the result to the border of the range if
	 * it is out of bounds.
	 * 
	 * @param vlow
	 *            Value low (start position)
	 * @param vhigh
	 *            Value high (end position)
	 * @param valuetoMap
	 *            Value to map
	 * @return Result position in pixels
	 */
	public static int interpolateClamped(int startPx, int sizePx, float vlow, float vhigh,
			float valuetoMap)
	{
		// Inverted for screen y: vhigh maps to startPx, vlow to startPx + sizePx; e.g. 10, 100, 0,
		// 50, 25 gives 60.
		int result = (int) (startPx + sizePx - sizePx
				* (valuetoMap - vlow) / (vhigh - vlow));
		if (result < startPx)
		{
			result = startPx;
		}
		if (result > startPx + sizePx)
		{
			result = startPx + sizePx;
		}
		return result;
	}

	/**
	 * Reverse mapping of {@link #timeToX(double)}.
	 * 
	 * @param x
	 *            screen <i>posX</i> coordinate used for drawing
	 * @return <i>time</i> as represented using <tt>startTime</tt> and
	 *         <tt>span</tt>
	 */
	private double xToTime(int x)
	{
		// Calculate the cursor position on time axis with full precision
		return (double) (x - labelWidth - (2 * padding))
				/ (buffer.getWidth() - 3 * padding - labelWidth)
				* span + startTime;
	}

	public final void forwardEvent(String channelName, DataPoint e)
	{
		// Forwards data points from layouts to the main window.
		window.onDataUpdate(channelName, e);
	}
} // END class
