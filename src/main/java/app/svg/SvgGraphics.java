/*
 * SvgGraphics turns Graphics2D drawing calls into SVG markup, appending each element as text to
 * one growing buffer, and save writes that buffer inside an svg root element whose width and
 * height come from the constructor. The elements read the current color, font and stroke at the
 * moment of the call, so setColor, setFont and setStroke must come before the drawing they affect.
 * Named layers come from beginGroup and endGroup, which callers must pair themselves. Many
 * Graphics2D methods only print a stack trace and return null or false, and a few do nothing at
 * all.
 */
package app.svg;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/** Graphics object for painting svg file */
public final class SvgGraphics extends Graphics2D {
	/** Where we store the SVG text */
	private StringBuilder body = new StringBuilder();

	/**
	 * Written as-is into the root's width and height attributes by save; drawing outside them is
	 * not clipped here.
	 */
	private int width;
	private int height;
	/**
	 * Defaults to opaque black; colorStyle reads it again for every element.
	 */
	private Color color = new Color(0, 0, 0);
	/**
	 * Its family and integer size go into each text element, and getFontMetrics measures this
	 * font.
	 */
	private Font font = new Font("TimesRoman", Font.PLAIN, 10);
	/**
	 * Only a BasicStroke's width and dash array reach the output, and only for lines.
	 */
	private Stroke stroke = new BasicStroke();

	/** Constructs an SVG graphics object. */
	public SvgGraphics(final int width, final int height) {
		super();
		this.width = width;
		this.height = height;
	}

	/**
	 * Saves the SVG to file.
	 * 
	 */
	public void save(final File file) throws FileNotFoundException, UnsupportedEncodingException {
		// The charset name matches the encoding in the XML declaration; a file that cannot be
		// opened throws FileNotFoundException before anything is written.
		PrintWriter out = new PrintWriter(file, "UTF-8");

		out.println("<?xml version=\"1.1\" encoding=\"utf-8\"?>");
		// The inkscape namespace must be declared because beginGroup writes inkscape-prefixed
		// attributes into the body.
		out.print("<svg xmlns=\"http://www.w3.org/2000/svg\" "
				+ "   xmlns:xlink=\"http://www.w3.org/1999/xlink\" "
				+ "   xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" " + "   version=\"1.1\" "
				+ "   width=\"");
		out.print(width);
		out.print("\" " + "   height=\"");
		out.print(height);
		out.println("\">");
		// The body is not cleared, so save can be called again and writes everything drawn so far;
		// an unclosed beginGroup leaves the file malformed.
		out.println(body.toString());
		out.println("</svg>");
		// Closing flushes the writer; without it buffered text could be lost.
		out.close();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////// //
	// ////////////////////////////////////////////////////////////////////////////////////////// //
	// This section of the class is for functions unique to SVG Graphics2D.
	// ////////////////////////////////////////////////////////////////////////////////////////// //
	// ////////////////////////////////////////////////////////////////////////////////////////// //

	/** Starts an inkscape group (for SVG objects) */
	public void beginGroup(final String name) {

		// The layer group mode makes the group a layer in Inkscape; the name is escaped because it
		// sits inside a double-quoted attribute.
		body.append("<g inkscape:groupmode=\"layer\" inkscape:label=\"" + escapeXml(name) + "\"  "
				+ "style=\"display:inline\" >");
		body.append("<title>" + escapeXml(name) + "</title>");
	}

	/** Finish an inkscape group (for SVG objects) */
	public void endGroup() {
		// Nothing checks that a group is open, so an extra call writes an unmatched closing tag.
		body.append("</g>");
	}

	/** Escapes the XML special characters of a text; null stays null */
	private static String escapeXml(final String text) {
		// Concatenating the returned null yields the text "null", so a null name or string still
		// produces output.
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again. For example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	// ////////////////////////////////////////////////////////////////////////////////////////// //
	// ////////////////////////////////////////////////////////////////////////////////////////// //
	// This section of the class implements the required methods of Graphics/Graphics2D
	// ////////////////////////////////////////////////////////////////////////////////////////// //
	// ////////////////////////////////////////////////////////////////////////////////////////// //

	private static void unsupported() {
		// The exception is caught at once, so callers continue normally; the printed trace shows
		// which unimplemented method was reached.
		try {
			throw new Exception("Not implemented");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addRenderingHints(final Map<?, ?> hints) {
		unsupported();
	}

	/**
	 * No element is written and no trace printed, so cleared areas keep whatever was drawn before.
	 */
	public void clearRect(final int x, final int y, final int width, final int height) {
		// TODO: implement...
	}

	public void clip(final Shape s) {
		unsupported();
	}

	/**
	 * Later drawing is not restricted to the rectangle.
	 */
	public void clipRect(final int x, final int y, final int width, final int height) {
		// TODO implement
	}

	/**
	 * Shapes given here produce no output, only a trace.
	 */
	@Override
	public void draw(final Shape s) {
		unsupported();
	}

	public void drawGlyphVector(final GlyphVector g, final float x, final float y) {
		unsupported();
	}

	/**
	 * Returning false tells callers the image was not drawn.
	 */
	public boolean drawImage(final Image img, final AffineTransform xform, final ImageObserver obs) {
		unsupported();
		return false;
	}

	public void drawImage(final BufferedImage img, final BufferedImageOp op, final int x,
			final int y) {
		unsupported();
	}

	public void drawRenderableImage(final RenderableImage img, final AffineTransform xform) {
		unsupported();

	}

	public void drawRenderedImage(final RenderedImage img, final AffineTransform xform) {
		unsupported();
	}

	public void drawString(final String str, final float x, final float y) {
		unsupported();
	}

	@Override
	public void drawLine(final int x1, final int y1, final int x2, final int y2) {
		// Each integer coordinate gets ".5" appended, so drawLine(3,1,8,1) writes x1='3.5'
		// y1='1.5' x2='8.5' y2='1.5', centring a one-unit stroke on the pixel row.
		body.append("<line x1='" + x1 + ".5' y1='" + y1 + ".5' x2='" + x2 + ".5' y2='" + y2
				+ ".5' style='");

		// colorStyle returns both the rgb value and an opacity entry, so the line's style carries
		// both.
		body.append("stroke:" + colorStyle() + ";");
		// For any other Stroke type no width or dash is written and SVG's default stroke width
		// applies.
		if (stroke instanceof BasicStroke) {
			BasicStroke s = (BasicStroke) stroke;
			float w = s.getLineWidth();
			final float[] dashArray = s.getDashArray();

			body.append("stroke-width:" + w + ";");
			// A null dash array means a solid line; a dash array of 4 and 2 becomes
			// "stroke-dasharray: 4.0,2.0;".
			if (dashArray != null) {
				body.append("stroke-dasharray: ");
				for (int i = 0; i < dashArray.length; i++) {
					if (i > 0) {
						body.append(",");
					}
					body.append(dashArray[i]);
				}
				body.append(";");
			}
		}

		body.append("'  />\n");
	}

	/**
	 * Alpha is scaled to the range 0 to 1, so alpha 255 gives 1.0 and alpha 0 gives 0.0; the
	 * result has no trailing semicolon, which each caller appends.
	 */
	private String colorStyle() {
		Color c = color;
		return "rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ");opacity:"
				+ c.getAlpha() / 255f;
	}

	public void drawString(final AttributedCharacterIterator iterator, final int x, final int y) {
		unsupported();
	}

	public void drawString(final AttributedCharacterIterator iterator, final float x,
			final float y) {
		unsupported();
	}

	@Override
	public void fill(final Shape s) {
		unsupported();
	}

	/**
	 * Returns null, so callers cannot read a background color.
	 */
	public Color getBackground() {
		unsupported();
		return null;
	}

	public Composite getComposite() {
		unsupported();
		return null;
	}

	public GraphicsConfiguration getDeviceConfiguration() {
		unsupported();
		return null;
	}

	public FontRenderContext getFontRenderContext() {
		unsupported();
		return null;
	}

	public Paint getPaint() {
		unsupported();
		return null;
	}

	public Object getRenderingHint(final RenderingHints.Key hintKey) {
		unsupported();
		return null;
	}

	public RenderingHints getRenderingHints() {
		unsupported();
		return null;
	}

	public boolean hit(final Rectangle rect, final Shape s, final boolean onStroke) {
		unsupported();
		return false;
	}

	public void rotate(final double theta, final double x, final double y) {
		unsupported();

	}

	public void scale(final double sx, final double sy) {
		unsupported();
	}

	public void setBackground(final Color color) {
		unsupported();
	}

	public void setComposite(final Composite comp) {
		unsupported();
	}

	public void setPaint(final Paint paint) {
		unsupported();
	}

	public void setRenderingHint(final RenderingHints.Key hintKey, final Object hintValue) {
		unsupported();
	}

	public void setRenderingHints(final Map<?, ?> hints) {
		unsupported();
	}

	public void shear(final double shx, final double shy) {
		unsupported();
	}

	public void transform(final AffineTransform Tx) {
		unsupported();
	}

	public void translate(final double tx, final double ty) {
		unsupported();
	}

	public void copyArea(final int x, final int y, final int width, final int height,
			final int dx, final int dy) {
		unsupported();
	}

	/**
	 * Returns null, so code that asks for a child graphics object receives nothing to draw on.
	 */
	@Override
	public Graphics create() {
		unsupported();
		return null;
	}

	/**
	 * There is nothing to release, and the body stays intact so save still works after dispose.
	 */
	@Override
	public void dispose() {

	}

	public void drawArc(final int x, final int y, final int width, final int height,
			final int startAngle, final int arcAngle) {
		unsupported();
	}

	public boolean drawImage(final Image img, final int x, final int y, final ImageObserver obs) {
		unsupported();
		return false;
	}

	public boolean drawImage(final Image img, final int x, final int y, final Color bgcolor,
			final ImageObserver obs) {
		unsupported();
		return false;
	}

	public boolean drawImage(final Image img, final int x, final int y, final int width,
			final int height, final ImageObserver obs) {
		unsupported();
		return false;
	}

	public boolean drawImage(final Image img, final int x, final int y, final int width,
			final int height, final Color bgcolor, final ImageObserver obs) {
		unsupported();
		return false;
	}

	public boolean drawImage(final Image img, final int dx1, final int dy1, final int dx2,
			final int dy2, final int sx1, final int sy1, final int sx2, final int sy2,
			final ImageObserver observer) {
		unsupported();
		return false;
	}

	public boolean drawImage(final Image img, final int dx1, final int dy1, final int dx2,
			final int dy2, final int sx1, final int sy1, final int sx2, final int sy2,
			final Color bgcolor, final ImageObserver observer) {
		unsupported();
		return false;
	}

	public void drawOval(final int x, final int y, final int width, final int height) {
		unsupported();
	}

	public void drawPolygon(final int[] xPoints, final int[] yPoints, final int nPoints) {
		unsupported();
	}

	public void drawPolyline(final int[] xPoints, final int[] yPoints, final int nPoints) {
		unsupported();
	}

	public void drawRoundRect(final int x, final int y, final int width, final int height,
			final int arcWidth, final int arcHeight) {
		unsupported();
	}

	/**
	 * Unlike lines and rectangles, the coordinates get no half-unit offset; y is the text baseline
	 * in SVG, and the size is written without a unit.
	 */
	public void drawString(final String str, final int x, final int y) {
		body.append("<text x='" + x + "' y='" + y + "' style='" + "font-family:" + font.getFamily()
				+ ";" + "font-size:" + font.getSize() + ";" + "fill:" + colorStyle() + ";" + "'>"
				+ escapeXml(str) + "</text>\n");

	}

	public void fillArc(final int x, final int y, final int width, final int height,
			final int startAngle, final int arcAngle) {
		unsupported();
	}

	public void fillOval(final int x, final int y, final int width, final int height) {
		unsupported();
	}

	@Override
	public void fillPolygon(final int[] xPoints, final int[] yPoints, final int nPoints) {
		// Points are written as "x,y" pairs separated by spaces, so xs 0,10,5 and ys 0,0,8 with
		// nPoints 3 give "0,0 10,0 5,8"; nPoints 0 gives an empty list, and an nPoints larger than
		// either array throws ArrayIndexOutOfBoundsException.
		body.append("<polygon points='");
		for (int i = 0; i < nPoints; i++) {
			if (i > 0) {
				body.append(" ");
			}
			body.append(xPoints[i]);
			body.append(",");
			body.append(yPoints[i]);
		}

		body.append("' style='fill:" + colorStyle() + ";' />\n");
	}

	@Override
	public void fillRect(final int x, final int y, final int w, final int h) {
		// Only the corner gets the half-unit offset, so fillRect(2,3,10,4) writes x 2.5, y 3.5,
		// width 10, height 4.
		body.append("<rect x='" + x + ".5' y='" + y + ".5' " + "width='" + w + "' height='" + h
				+ "' style='fill:" + colorStyle() + ";' />\n");
	}

	public void fillRoundRect(final int x, final int y, final int width, final int height,
			final int arcWidth, final int arcHeight) {
		unsupported();
	}

	public Shape getClip() {
		unsupported();
		return null;
	}

	public Rectangle getClipBounds() {
		unsupported();
		return null;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public Font getFont() {
		return font;
	}

	/** Returns the metrics of the current font, whatever font is asked for */
	@Override
	public FontMetrics getFontMetrics(final Font f) {
		// A fresh Canvas supplies the metrics, and the argument is ignored in favour of the
		// current font.
		return new Canvas().getFontMetrics(font);
	}

	public void setClip(final int x, final int y, final int width, final int height) {
		unsupported();
	}

	/**
	 * Silently ignored, unlike the integer setClip, which prints a trace.
	 */
	public void setClip(final Shape clip) {
	}

	/**
	 * A null color is stored as given, and the next line, text, polygon or rectangle then throws
	 * NullPointerException inside colorStyle.
	 */
	public void setColor(final Color c) {
		this.color = c;

	}

	/**
	 * A null font is stored as given and makes the next drawString throw NullPointerException.
	 */
	public void setFont(final Font font) {
		this.font = font;
	}

	public void setPaintMode() {
		unsupported();
	}

	public void setXORMode(final Color c1) {
		unsupported();
	}

	/**
	 * The transform is ignored; coordinates are always written exactly as passed.
	 */
	public void setTransform(final AffineTransform transform) {
	}

	/**
	 * Returns null, so callers that save and restore the transform get nothing back.
	 */
	public AffineTransform getTransform() {
		return null;
	}

	/**
	 * Later coordinates are not shifted.
	 */
	public void translate(final int x, final int y) {
	}

	public void rotate(final double theta) {
	}

	@Override
	public void setStroke(Stroke s) {
		// Any Stroke is accepted, but drawLine reads width and dashes only from a BasicStroke.
		this.stroke = s;
	}
	
    @Override
	public Stroke getStroke() {
		return stroke;
	}

}
