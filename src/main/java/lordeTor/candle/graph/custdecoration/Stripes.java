/*
 * Paints alternate bands of a chart's plot area between consecutive step values of one y scale. It
 * is a decoration, so it is drawn along with the chart.
 */
package lordeTor.candle.graph.custdecoration;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDecoration;
import ilog.views.chart.IlvScale;
import ilog.views.chart.util.IlvDoubleArray;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Fills every other band between the step values of a y scale, for a striped plot background.
 */
public class Stripes extends IlvChartDecoration {
	private final IlvScale scale;
	private Paint fillPaint;

	public Stripes(IlvScale scale, Color color) {
		this.scale = scale;
		this.fillPaint = color;
	}

	public void setFillPaint(Paint fillPaint) {
		this.fillPaint = fillPaint;
		repaint();
	}

	public void draw(Graphics g) {
		IlvChart chart = getChart();
		IlvDoubleArray steps = scale.getStepValues();
		if (chart == null || fillPaint == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.setPaint(fillPaint);
		Rectangle plot = chart.getChartArea().getPlotRect();
		// Fills the bands between steps 0 and 1, 2 and 3, and so on; with five steps, bands 0–1
		// and 2–3 are filled and the last step is left out, because i + 1 must stay in range.
		for (int i = 0; i + 1 < steps.size(); i += 2) {
			double a = chart.toDisplay(scale.getAxis(), steps.get(i));
			double b = chart.toDisplay(scale.getAxis(), steps.get(i + 1));
			// min and abs keep the rectangle's top and height valid whichever way the axis runs on
			// screen.
			g2.fill(new Rectangle2D.Double(plot.x, Math.min(a, b), plot.width, Math.abs(b - a)));
		}
	}
}
