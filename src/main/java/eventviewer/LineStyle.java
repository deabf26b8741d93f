/*
 * Named strokes for series lines: one solid line and three dash lengths, each offered at widths 1,
 * 2, 3 and 4.
 */
package eventviewer;

import java.awt.BasicStroke;
import java.awt.Stroke;

public enum LineStyle {
	filled (new BasicStroke()),
	/**
	 * A one-entry dash array makes the on and off segments equal, so dashed draws 3 units on and 3
	 * off; dashed2 and dashed3 use 6 and 9. Butt caps keep each dash at exactly that length.
	 */
	dashed (new BasicStroke(1,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{3f},0)),
	dashed2 (new BasicStroke(1,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{6f},0)),
	dashed3 (new BasicStroke(1,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{9f},0)),

	filled_w2 (new BasicStroke(2)),
	dashed_w2 (new BasicStroke(2,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{3f},0)),
	dashed2_w2 (new BasicStroke(2,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{6f},0)),
	dashed3_w2 (new BasicStroke(2,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{9f},0)),

	
	filled_w3 (new BasicStroke(3)),
	dashed_w3 (new BasicStroke(3,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{3f},0)),
	dashed2_w3 (new BasicStroke(3,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{6f},0)),
	dashed3_w3 (new BasicStroke(3,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{9f},0)),
	
	filled_w4 (new BasicStroke(4)),
	dashed_w4 (new BasicStroke(4,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{3f},0)),
	dashed2_w4 (new BasicStroke(4,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{6f},0)),
	dashed3_w4 (new BasicStroke(4,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,0f,new float[]{9f},0));

	/**
	 * Shared stroke for this style. SeriesStyle.applyStyle installs it on the graphics context,
	 * and restoreStroke puts the filled stroke back afterwards.
	 */
	Stroke stroke;
	private LineStyle(Stroke s){
		stroke = s;
	}
}
