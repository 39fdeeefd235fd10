/*
 * Stand-in for ilog.views.chart.renderer.IlvHiLoChartRenderer (chart library, not available):
 * open-high-low-close marks from the data sets [high, low, open, close]. Mode CANDLE draws a
 * high-low line and an open-close body; mode OPEN_CLOSE (HLOC) a high-low line with an open tick
 * on the left and a close tick on the right. Styles: [high-low line, (unused), rise, fall].
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class IlvHiLoChartRenderer extends IlvChartRenderer {
    public static final int CANDLE = 2;
    public static final int OPEN_CLOSE = 3;

    private final int mode;
    private final int widthPercent;

    /** @param widthPercent the width of a mark, in percent of the gap between two points */
    public IlvHiLoChartRenderer(int mode, int flags, int widthPercent) {
        this.mode = mode;
        this.widthPercent = widthPercent;
    }

    public int getMode() {
        return mode;
    }

    private IlvDataSet set(int i) {
        return getDataSource().getDataSetCount() > i ? getDataSource().getDataSet(i) : null;
    }

    public void draw(Graphics2D g) {
        IlvDataSet high = set(0), low = set(1), open = set(2), close = set(3);
        if (high == null || low == null || open == null || close == null) {
            return;
        }
        double half = Math.abs(toDisplayX(1) - toDisplayX(0)) * widthPercent / 200;
        for (int i = 0; i < close.getDataCount(); i++) {
            if (isUndefined(close, i)) {
                continue;
            }
            double x = toDisplayX(close.getXData(i));
            double yh = toDisplayY(high.getYData(i)), yl = toDisplayY(low.getYData(i));
            double yo = toDisplayY(open.getYData(i)), yc = toDisplayY(close.getYData(i));
            IlvStyle style = getPointStyle(close, i, getStyle(close.getYData(i) >= open.getYData(i) ? 2 : 3));
            if (mode == CANDLE) {
                getPointStyle(close, i, getStyle(0)).draw(g, new Line2D.Double(x, yh, x, yl));
                style.renderShape(g, new Rectangle2D.Double(x - half, Math.min(yo, yc), 2 * half, Math.max(1, Math.abs(yo - yc))));
            } else {
                style.draw(g, new Line2D.Double(x, yh, x, yl));
                style.draw(g, new Line2D.Double(x - half, yo, x, yo));
                style.draw(g, new Line2D.Double(x, yc, x + half, yc));
            }
        }
    }

    public IlvDataInterval getXRange() {
        IlvDataInterval range = super.getXRange();
        if (!range.isEmpty()) {
            range.set(range.min - 0.5, range.max + 0.5);
        }
        return range;
    }

    public List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<Object[]>();
        if (getName() != null) {
            items.add(new Object[] { getName(), getStyle(2) });
        }
        return items;
    }
}
