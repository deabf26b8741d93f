/*
 * Holds optional drawing attributes for a series, where null means unset, and reads and writes
 * them as XML attributes. mergeFrom combines two styles field by field, and the primary style
 * wins. applyStyle and restoreStroke bracket drawing: the first sets the colour and any non-filled
 * stroke, and the second puts the solid stroke back.
 */
package eventviewer;

import java.awt.Color;
import java.awt.Graphics2D;

import org.w3c.dom.Element;

import display.ColorPalette;

public final class SeriesStyle{
	public DrawType drawType = null;
	public Color color = null;
	public Float alpha = null;
	public Double noValuesMaxInterval = null;
	public LineStyle lineStyle = null;
	
	/**
	 * Sets every field to a default except color, which stays null so that colorFor falls back to
	 * the palette.
	 */
	final public void reset(){
		alpha = 0.85f;
		color = null;
		drawType = DrawType.curve;
		noValuesMaxInterval = -1d;
		lineStyle = LineStyle.filled;
	}
	
	/**
	 * Empty or absent attributes leave a field unchanged. A bad alpha, interval, type or line
	 * style throws, while a bad colour is only logged and reset to null.
	 */
	final public void readXml(Element filterElement){

		String temp = filterElement.getAttribute("alpha");
		if (!temp.equals("")){
			alpha = Float.valueOf(temp);
		}
		
		temp = filterElement.getAttribute("noValuesMaxInterval");
		if(!temp.equals("")){
			noValuesMaxInterval = Double.valueOf(temp);
		}
		
		temp = filterElement.getAttribute("type");
		if (!temp.equals("")){
			drawType = DrawType.valueOf(temp);
		}
		
		temp = filterElement.getAttribute("lineStyle");
		if (!temp.equals("")){
			lineStyle = LineStyle.valueOf(temp);
		}
		
		temp = filterElement.getAttribute("color");
		if (!temp.equals("")){
			try{
				// The colour is three space-separated integers, e.g. "255 128 0". Missing parts,
				// non-numbers and values outside 0-255 throw and are caught below.
				String[] rgb = temp.split(" ");
				color = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
			}
			catch (Exception e){
				System.err.println("Cannot parse color \"" + temp + "\"");
				color = null;
			}
		}
	}
	
	final public void writeXml(Element filterElement){
		if (drawType != null){
			filterElement.setAttribute("type", drawType.toString());
		}
		
		if (lineStyle != null){
			filterElement.setAttribute("lineStyle", lineStyle.toString());
		}
		if (alpha != null){
			filterElement.setAttribute("alpha", Float.toString(alpha));
		}
		if (noValuesMaxInterval != null){
			filterElement.setAttribute("noValuesMaxInterval", Double.toString(noValuesMaxInterval));
		}
		if (color != null){
			filterElement.setAttribute("color", color.getRed() + " " + color.getGreen() + " " + color.getBlue());
		}
	}

	/**
	 * Each field takes the primary's value when it is non-null, otherwise the secondary's, which
	 * may itself be null.
	 */
	public final void mergeFrom(SeriesStyle primaryStyle, SeriesStyle secondaryStyle){
		if (primaryStyle.drawType != null){
			drawType = primaryStyle.drawType;
		}
		else{
			drawType = secondaryStyle.drawType;
		}
		
		if (primaryStyle.lineStyle != null){
			lineStyle = primaryStyle.lineStyle;
		}else{
			lineStyle = secondaryStyle.lineStyle;
		}
		
		if (primaryStyle.alpha != null){
			alpha = primaryStyle.alpha;
		}
		else{
			alpha = secondaryStyle.alpha;
		}
		
		if (primaryStyle.noValuesMaxInterval != null){
			noValuesMaxInterval = primaryStyle.noValuesMaxInterval;
		}
		else{
			noValuesMaxInterval = secondaryStyle.noValuesMaxInterval;
		}
		
		if (primaryStyle.color != null){
			color = primaryStyle.color;
		}
		else{
			color = secondaryStyle.color;
		}
	}
	
	/**
	 * The filled style leaves the current stroke as is. restoreStroke puts back the plain stroke
	 * after drawing.
	 */
	public final void applyStyle(Graphics2D g, int index, int max){
		g.setColor(colorFor(index, max));
		if (lineStyle != null && lineStyle != LineStyle.filled){
			g.setStroke(lineStyle.stroke);
		}
	}
	
	// restores the plain stroke after a non-filled line style was applied
	final public void restoreStroke(Graphics2D g){
		if (lineStyle != null && lineStyle != LineStyle.filled){
			g.setStroke(LineStyle.filled.stroke);
		}
	}
	
	public final Color colorFor(int index, int max){
		if (color != null){
			// Alpha is scaled to 0-255 and truncated, e.g. 0.85 gives 216. alpha must be set here,
			// since it is unboxed.
			return new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)(alpha*255f));
		}
		else{
			// Without a fixed colour, the palette picks one from index among max, using this
			// alpha.
			return ColorPalette.getColor(index, max, alpha);
		}
	}
}
