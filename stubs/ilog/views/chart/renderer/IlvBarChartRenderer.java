/*
 * Stand-in for ilog.views.chart.renderer.IlvBarChartRenderer (chart library, not available): bars
 * from 0 to each defined point, one child bar renderer (with its own style) per data set. With an
 * overlap of 100 the bars of all data sets share one slot.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IlvBarChartRenderer extends IlvChartRenderer {
    private double overlap;
    private double widthPercent = 80;
    private final Map<IlvDataSet, Bar> bars = new LinkedHashMap<IlvDataSet, Bar>();

    /** The renderer of one data set's bars. */
    public static class Bar extends IlvSinglePolylineRenderer {
        private final IlvBarChartRenderer owner;
        private final IlvDataSet dataSet;

        Bar(IlvBarChartRenderer owner, IlvDataSet dataSet) {
            this.owner = owner;
            this.dataSet = dataSet;
            setParent(owner);
            getDataSource().addDataSet(dataSet);
        }

        public void draw(Graphics2D g) {
            for (int i = 0; i < dataSet.getDataCount(); i++) {
                if (!isUndefined(dataSet, i)) {
                    owner.getPointStyle(dataSet, i, getStyle(0)).renderShape(g, owner.getPointBounds(dataSet, i));
                }
            }
        }
    }

    public IlvBarChartRenderer() {
    }

    public void setOverlap(double overlap) {
        this.overlap = overlap;
        repaint();
    }

    protected void dataSourceChanged() {
        Map<IlvDataSet, Bar> old = new LinkedHashMap<IlvDataSet, Bar>(bars);
        bars.clear();
        for (IlvDataSet ds : getDataSets()) {
            Bar bar = old.get(ds);
            if (bar == null) {
                bar = new Bar(this, ds);
                bar.setStyle(getStyle(bars.size()));
            }
            bars.put(ds, bar);
        }
    }

    /** The bar renderer of ds, or null when ds is not drawn here. */
    public IlvChartRenderer getBar(IlvDataSet ds) {
        return bars.get(ds);
    }

    public void draw(Graphics2D g) {
        for (Bar bar : bars.values()) {
            bar.draw(g);
        }
        for (IlvDataSet ds : bars.keySet()) {
            drawAnnotations(g, ds);
        }
    }

    public IlvDataInterval getXRange() {
        IlvDataInterval range = super.getXRange();
        if (!range.isEmpty()) {
            range.set(range.min - 0.5, range.max + 0.5);
        }
        return range;
    }

    public IlvDataInterval getYRange() {
        IlvDataInterval range = super.getYRange();
        range.add(0);
        return range;
    }

    /** The smallest gap between the x values of the data sets, at least 1 when there is none. */
    private double slotWidth() {
        double gap = Double.MAX_VALUE;
        for (IlvDataSet ds : bars.keySet()) {
            for (int i = 1; i < ds.getDataCount(); i++) {
                double d = Math.abs(ds.getXData(i) - ds.getXData(i - 1));
                if (d > 0) {
                    gap = Math.min(gap, d);
                }
            }
        }
        return gap == Double.MAX_VALUE ? 1 : gap;
    }

    protected Rectangle2D getPointBounds(IlvDataSet ds, int index) {
        List<IlvDataSet> sets = new ArrayList<IlvDataSet>(bars.keySet());
        int count = overlap >= 100 ? 1 : Math.max(1, sets.size());
        int slot = overlap >= 100 ? 0 : Math.max(0, sets.indexOf(ds));
        double width = slotWidth() * widthPercent / 100;
        double x0 = ds.getXData(index) - width / 2 + slot * width / count;
        double left = toDisplayX(x0), right = toDisplayX(x0 + width / count);
        double top = toDisplayY(ds.getYData(index)), base = toDisplayY(0);
        return new Rectangle2D.Double(Math.min(left, right), Math.min(top, base), Math.abs(right - left), Math.abs(base - top));
    }

    public IlvDisplayPoint getDisplayPoint(IlvDataSet ds, int index) {
        IlvDisplayPoint dp = super.getDisplayPoint(ds, index);
        if (dp != null) {
            dp.x = getPointBounds(ds, index).getCenterX();
        }
        return dp;
    }

    public List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<Object[]>();
        for (Map.Entry<IlvDataSet, Bar> e : bars.entrySet()) {
            items.add(new Object[] { e.getKey().getName(), e.getValue().getStyle(0) });
        }
        return items;
    }

    public void setStyles(IlvStyle[] styles) {
        super.setStyles(styles);
        int i = 0;
        for (Bar bar : bars.values()) {
            bar.setStyle(getStyle(i++));
        }
    }
}
