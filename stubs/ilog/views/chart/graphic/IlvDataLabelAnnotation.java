/*
 * Stand-in for ilog.views.chart.graphic.IlvDataLabelAnnotation (chart library, not available):
 * draws a point's label (its data label, or its y value) just above it.
 */
package ilog.views.chart.graphic;

import ilog.views.chart.IlvDataAnnotation;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvLabelRenderer;

import java.awt.Component;
import java.awt.Graphics;
import java.text.DecimalFormat;

public class IlvDataLabelAnnotation implements IlvDataAnnotation {
    private final IlvLabelRenderer labelRenderer = new IlvLabelRenderer();
    private final DecimalFormat format = new DecimalFormat("0.##");

    public IlvDataLabelAnnotation() {
        labelRenderer.setOpaque(true);
    }

    public IlvLabelRenderer getLabelRenderer() {
        return labelRenderer;
    }

    public void draw(Graphics g, IlvDisplayPoint dp) {
        String label = dp.getDataSet().getDataLabel(dp.getIndex());
        if (label == null) {
            label = format.format(dp.getYData());
        }
        Component area = dp.getRenderer().getChart() != null ? dp.getRenderer().getChart().getChartArea()
                : dp.getRenderer().getParent().getChart().getChartArea();
        int y = (int) Math.round(dp.y) - g.getFontMetrics(area.getFont()).getHeight() / 2 - 2;
        labelRenderer.paintLabel(area, g, label, (int) Math.round(dp.x), y);
    }
}
