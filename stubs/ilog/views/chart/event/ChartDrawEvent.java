/*
 * Stand-in for ilog.views.chart.event.ChartDrawEvent (chart library, not available): a paint of
 * the chart area, with its Graphics.
 */
package ilog.views.chart.event;

import ilog.views.chart.IlvChart;

import java.awt.Graphics;
import java.util.EventObject;

public class ChartDrawEvent extends EventObject {
    private final transient Graphics graphics;

    public ChartDrawEvent(IlvChart chart, Graphics graphics) {
        super(chart);
        this.graphics = graphics;
    }

    public IlvChart getChart() {
        return (IlvChart) getSource();
    }

    public Graphics getGraphics() {
        return graphics;
    }
}
