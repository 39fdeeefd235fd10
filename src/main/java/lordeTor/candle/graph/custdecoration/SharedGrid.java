/*
 * Draws grid lines at the major and minor step values of a scale fixed at construction, so one
 * chart can carry several grids, each tied to its own scale. The two-argument constructor also
 * sets the major line paint.
 */
package lordeTor.candle.graph.custdecoration;

import ilog.views.chart.IlvGrid;
import ilog.views.chart.IlvScale;
import ilog.views.chart.util.IlvDoubleArray;

import java.awt.Graphics;
import java.awt.Paint;

/**
 * To display multiple grids 
 */
public class SharedGrid extends IlvGrid {

	private IlvScale scale;
	
	public SharedGrid(IlvScale scale) {
		this.scale = scale;
	}
	
	public SharedGrid(IlvScale scale, Paint majPaint) {	
		this(scale);
		setMajorPaint(majPaint);
	}

	@Override
	public void draw(Graphics g) {
		// Nothing is drawn before the grid is attached to a chart or when the scale is null. Empty
		// step arrays are skipped, and major lines are drawn before minor ones.
		if(getChart() == null || scale == null){
			return;
		}
		if (isMajorLineVisible()) {
			IlvDoubleArray values = scale.getStepValues();
			if (values.size() > 0) {
				draw(g, values, true);
			}
		}
		if (isMinorLineVisible()) {
			IlvDoubleArray values = scale.getSubStepValues();
			if (values.size() > 0) {
				draw(g, values, false);
			}
		}
	}
}
