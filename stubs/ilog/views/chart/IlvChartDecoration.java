/*
 * Stand-in for the decoration base of ilog.views.chart (chart library, not available): something
 * drawn in the plot area, before the renderers when its draw order is negative, after them
 * otherwise.
 */
package ilog.views.chart;

import java.awt.Graphics;

public abstract class IlvChartDecoration {
    private IlvChart chart;
    private int drawOrder;
    private boolean visible = true;

    public abstract void draw(Graphics g);

    public IlvChart getChart() {
        return chart;
    }

    void setChart(IlvChart chart) {
        this.chart = chart;
    }

    public int getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(int drawOrder) {
        this.drawOrder = drawOrder;
        repaint();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint();
    }

    public void repaint() {
        if (chart != null) {
            chart.getChartArea().repaint();
        }
    }
}
