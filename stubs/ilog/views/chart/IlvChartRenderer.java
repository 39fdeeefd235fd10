/*
 * Stand-in for ilog.views.chart.IlvChartRenderer (chart library, not available): draws the data
 * sets of its data source in the plot area, maps their points to display coordinates and picks
 * them. A change of the source or of a data set updates the chart's automatic ranges and repaints.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.event.DataSetContentsEvent;
import ilog.views.chart.event.DataSetListener;
import ilog.views.chart.event.DataSourceEvent;
import ilog.views.chart.event.DataSourceListener;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public abstract class IlvChartRenderer {
    private IlvChart chart;
    private IlvChartRenderer parent;
    private IlvDataSource dataSource;
    private String name;
    private IlvStyle[] styles;
    private boolean visible = true;
    private int yAxisIndex;
    private IlvDataRenderingHint renderingHint;
    private int dataLabelling;
    private int dataLabelLayout;
    private IlvDataAnnotation annotation;
    private final List<IlvDataSet> listened = new ArrayList<IlvDataSet>();

    private final DataSetListener dataSetListener = new DataSetListener() {
        public void dataSetContentsChanged(DataSetContentsEvent event) {
            dataChanged();
        }
    };
    private final DataSourceListener dataSourceListener = new DataSourceListener() {
        public void dataSourceChanged(DataSourceEvent event) {
            listenToDataSets();
            IlvChartRenderer.this.dataSourceChanged();
            dataChanged();
        }
    };

    public IlvChartRenderer() {
        dataSource = new IlvDefaultDataSource();
        dataSource.addDataSourceListener(dataSourceListener);
    }

    /** Draws the renderer into the chart area's plot. */
    public abstract void draw(Graphics2D g);

    public IlvChart getChart() {
        return chart;
    }

    void setChart(IlvChart chart) {
        this.chart = chart;
    }

    public IlvChartRenderer getParent() {
        return parent;
    }

    protected void setParent(IlvChartRenderer parent) {
        this.parent = parent;
    }

    public IlvDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(IlvDataSource source) {
        if (dataSource != null) {
            dataSource.removeDataSourceListener(dataSourceListener);
        }
        dataSource = source;
        source.addDataSourceListener(dataSourceListener);
        listenToDataSets();
        dataSourceChanged();
        dataChanged();
    }

    private void listenToDataSets() {
        for (IlvDataSet ds : listened) {
            ds.removeDataSetListener(dataSetListener);
        }
        listened.clear();
        for (IlvDataSet ds : getDataSets()) {
            ds.addDataSetListener(dataSetListener);
            listened.add(ds);
        }
    }

    /** Called when the data sets of the source change. */
    protected void dataSourceChanged() {
    }

    /** The data sets drawn, in the source's order; null entries are left out. */
    public List<IlvDataSet> getDataSets() {
        List<IlvDataSet> list = new ArrayList<IlvDataSet>();
        for (int i = 0; i < dataSource.getDataSetCount(); i++) {
            if (dataSource.getDataSet(i) != null) {
                list.add(dataSource.getDataSet(i));
            }
        }
        return list;
    }

    protected void dataChanged() {
        IlvChart c = chart != null ? chart : parent != null ? parent.chart : null;
        if (c != null) {
            c.dataChanged();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        repaint();
    }

    public IlvStyle[] getStyles() {
        return styles;
    }

    public void setStyles(IlvStyle[] styles) {
        this.styles = styles;
        repaint();
    }

    public void setStyle(IlvStyle style) {
        setStyles(new IlvStyle[] { style });
    }

    /** Style i, or the last one when there are fewer; black lines when there are none. */
    public IlvStyle getStyle(int i) {
        if (styles == null || styles.length == 0) {
            return IlvStyle.createStroked(Color.black);
        }
        return styles[Math.min(i, styles.length - 1)];
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint();
    }

    public int getYAxisIndex() {
        return yAxisIndex;
    }

    public IlvDataRenderingHint getRenderingHint() {
        return renderingHint;
    }

    public void setRenderingHint(IlvDataRenderingHint hint) {
        renderingHint = hint;
        repaint();
    }

    /** The style of one point: the rendering hint's, or defaultStyle. */
    protected IlvStyle getPointStyle(IlvDataSet ds, int index, IlvStyle defaultStyle) {
        return renderingHint == null ? defaultStyle : renderingHint.getStyle(new IlvDataSetPoint(ds, index), defaultStyle);
    }

    public int getDataLabelling() {
        return dataLabelling;
    }

    /** 0 draws no data labels. */
    public void setDataLabelling(int dataLabelling) {
        this.dataLabelling = dataLabelling;
        repaint();
    }

    public int getDataLabelLayout() {
        return dataLabelLayout;
    }

    public void setDataLabelLayout(int dataLabelLayout) {
        this.dataLabelLayout = dataLabelLayout;
    }

    public IlvDataAnnotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(IlvDataAnnotation annotation) {
        this.annotation = annotation;
        repaint();
    }

    public Rectangle getPlotRect() {
        return chart().getChartArea().getPlotRect();
    }

    IlvChart chart() {
        return chart != null ? chart : parent.chart();
    }

    protected double toDisplayX(double x) {
        return chart().toDisplay(chart().getXAxis(), x);
    }

    protected double toDisplayY(double y) {
        return chart().toDisplay(chart().getYAxis(yAxisIndex), y);
    }

    public static boolean isUndefined(IlvDataSet ds, int index) {
        Double undef = ds.getUndefValue();
        return undef != null && ds.getYData(index) == undef.doubleValue();
    }

    /** The x range of the defined points. */
    public IlvDataInterval getXRange() {
        IlvDataInterval range = new IlvDataInterval();
        for (IlvDataSet ds : getDataSets()) {
            for (int i = 0; i < ds.getDataCount(); i++) {
                if (!isUndefined(ds, i)) {
                    range.add(ds.getXData(i));
                }
            }
        }
        return range;
    }

    /** The y range of the defined points. */
    public IlvDataInterval getYRange() {
        IlvDataInterval range = new IlvDataInterval();
        for (IlvDataSet ds : getDataSets()) {
            for (int i = 0; i < ds.getDataCount(); i++) {
                if (!isUndefined(ds, i)) {
                    range.add(ds.getYData(i));
                }
            }
        }
        return range;
    }

    public boolean isDisplaying(IlvDataSet ds) {
        return getDataSets().contains(ds);
    }

    /** The point at index of ds, in display coordinates; null when it is not shown. */
    public IlvDisplayPoint getDisplayPoint(IlvDataSet ds, int index) {
        if (ds == null || !visible || !isDisplaying(ds) || index < 0 || index >= ds.getDataCount()
                || isUndefined(ds, index)) {
            return null;
        }
        IlvDisplayPoint dp = new IlvDisplayPoint(ds, index, toDisplayX(ds.getXData(index)), toDisplayY(ds.getYData(index)));
        dp.renderer = this;
        return dp;
    }

    /** The displayed point nearest to the picker's position, within its distance, or null. */
    public IlvDisplayPoint getNearestPoint(IlvChartDataPicker picker) {
        IlvDisplayPoint best = null;
        double bestDistance = Double.MAX_VALUE;
        for (IlvDataSet ds : getDataSets()) {
            for (int i = 0; i < ds.getDataCount(); i++) {
                IlvDisplayPoint dp = getDisplayPoint(ds, i);
                if (dp == null) {
                    continue;
                }
                double d = picker.computeDistance(picker.getPickX(), picker.getPickY(), dp.x, dp.y);
                if (d <= picker.getPickDistance() && d < bestDistance) {
                    best = dp;
                    bestDistance = d;
                }
            }
        }
        return best;
    }

    /** The display bounds of the points first..last of ds. */
    public Rectangle2D getBounds(IlvDataSet ds, int first, int last, Rectangle plotRect) {
        Rectangle2D bounds = null;
        for (int i = Math.max(0, first); i <= last && i < ds.getDataCount(); i++) {
            if (isUndefined(ds, i)) {
                continue;
            }
            Rectangle2D r = getPointBounds(ds, i);
            if (bounds == null) {
                bounds = r;
            } else {
                bounds.add(r);
            }
        }
        return bounds != null ? bounds : new Rectangle2D.Double();
    }

    /** The display bounds of one point. */
    protected Rectangle2D getPointBounds(IlvDataSet ds, int index) {
        return new Rectangle2D.Double(toDisplayX(ds.getXData(index)), toDisplayY(ds.getYData(index)), 0, 0);
    }

    /** The legend entries: text and style. */
    public List<Object[]> getLegendItems() {
        List<Object[]> items = new ArrayList<Object[]>();
        String text = name;
        if (text == null && !getDataSets().isEmpty()) {
            text = getDataSets().get(0).getName();
        }
        if (text != null) {
            items.add(new Object[] { text, getStyle(0) });
        }
        return items;
    }

    /** Draws the annotation at each defined point when data labelling is on. */
    protected void drawAnnotations(Graphics2D g, IlvDataSet ds) {
        if (annotation == null || dataLabelling == 0) {
            return;
        }
        for (int i = 0; i < ds.getDataCount(); i++) {
            IlvDisplayPoint dp = getDisplayPoint(ds, i);
            if (dp != null) {
                annotation.draw(g, dp);
            }
        }
    }

    protected void repaint() {
        if (chart != null) {
            chart.repaint();
        } else if (parent != null) {
            parent.repaint();
        }
    }
}
