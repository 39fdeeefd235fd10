/*
 * Stand-in for ilog.views.chart.IlvChart (chart library, not available): a Swing component with an
 * x axis and y axes, each with a scale and a grid, renderers, decorations, a legend, a header and
 * interactors. The chart area paints decorations (draw order < 0), renderers, decorations (>= 0)
 * and scales, and hands the mouse events to the interactors that take them, until one consumes
 * the event.
 */
package ilog.views.chart;

import ilog.views.chart.event.ChartDrawEvent;
import ilog.views.chart.event.ChartDrawListener;
import ilog.views.chart.event.AxisChangeEvent;
import ilog.views.chart.event.AxisListener;
import ilog.views.chart.event.AxisRangeEvent;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class IlvChart extends JComponent {
    public static final int X_AXIS = IlvAxis.X_AXIS;

    private final IlvAxis xAxis = new IlvAxis(this, IlvAxis.X_AXIS);
    private final List<IlvAxis> yAxes = new ArrayList<IlvAxis>();
    private IlvScale xScale;
    private final List<IlvScale> yScales = new ArrayList<IlvScale>();
    private IlvGrid xGrid;
    private final List<IlvGrid> yGrids = new ArrayList<IlvGrid>();
    private final List<IlvChartRenderer> renderers = new CopyOnWriteArrayList<IlvChartRenderer>();
    private final List<IlvChartDecoration> decorations = new CopyOnWriteArrayList<IlvChartDecoration>();
    private final List<IlvChartInteractor> interactors = new CopyOnWriteArrayList<IlvChartInteractor>();
    private final List<ChartDrawListener> drawListeners = new CopyOnWriteArrayList<ChartDrawListener>();
    private final Area area = new Area();
    private final JPanel north = new JPanel();
    private IlvLegend legend;
    private JComponent header;
    private boolean antiAliasing;

    public IlvChart() {
        setLayout(new BorderLayout());
        setOpaque(true);
        setBackground(Color.white);
        setFont(new Font("Dialog", Font.PLAIN, 10));
        north.setLayout(new BoxLayout(north, BoxLayout.Y_AXIS));
        north.setOpaque(false);
        add(north, BorderLayout.NORTH);
        add(area, BorderLayout.CENTER);
        addYAxis(true, true);
        setXScale(new IlvScale());
        setXGrid(new IlvGrid());
    }

    /**
     * The plot and everything drawn in it. Its coordinates are those of the display points and of
     * the mouse events the interactors get.
     */
    public class Area extends JComponent {
        private Insets margins;
        private int rightMargin = 12;
        private Paint plotBackground;
        private Rectangle plotCache;
        private Dimension plotCacheSize;

        Area() {
            setOpaque(false);
            setFocusable(true);
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        }

        public IlvChart getChart() {
            return IlvChart.this;
        }

        public void setMargins(Insets margins) {
            this.margins = margins;
            repaint();
        }

        public void setRightMargin(int margin) {
            rightMargin = margin;
            repaint();
        }

        public void setPlotBackground(Paint paint) {
            plotBackground = paint;
            repaint();
        }

        /** The rectangle the data is drawn in. */
        public Rectangle getPlotRect() {
            Rectangle cache = plotCache;
            if (cache != null && getSize().equals(plotCacheSize)) {
                return new Rectangle(cache);
            }
            Rectangle plot = computePlotRect();
            plotCacheSize = getSize();
            plotCache = new Rectangle(plot);
            return plot;
        }

        private Rectangle computePlotRect() {
            if (margins != null) {
                return new Rectangle(margins.left, margins.top, Math.max(1, getWidth() - margins.left - margins.right),
                        Math.max(1, getHeight() - margins.top - margins.bottom));
            }
            FontMetrics fm = getFontMetrics(IlvChart.this.getFont());
            int top = 6;
            int bottom = xScale != null && xScale.isVisible() ? xScale.getThickness(fm) : 4;
            Rectangle plot = new Rectangle(0, top, getWidth(), Math.max(1, getHeight() - top - bottom));
            IlvScale left = getYScale(0);
            plot.x = left != null && left.isVisible() ? left.getThicknessAt(fm, plot) : 6;
            int right = rightMargin;
            for (int i = 1; i < yScales.size(); i++) {
                if (yScales.get(i) != null && yScales.get(i).isVisible()) {
                    right = yScales.get(i).getThicknessAt(fm, plot);
                }
            }
            plot.width = Math.max(1, getWidth() - plot.x - right);
            return plot;
        }

        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                paintChart(g2);
            } finally {
                g2.dispose();
            }
        }

        protected void processMouseEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                requestFocusInWindow();
            }
            dispatch(e);
            if (!e.isConsumed()) {
                super.processMouseEvent(e);
            }
        }

        protected void processMouseMotionEvent(MouseEvent e) {
            dispatch(e);
            if (!e.isConsumed()) {
                super.processMouseMotionEvent(e);
            }
        }

        protected void processKeyEvent(KeyEvent e) {
            dispatch(e);
            if (!e.isConsumed()) {
                super.processKeyEvent(e);
            }
        }
    }

    private void paintChart(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antiAliasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        Rectangle plot = area.getPlotRect();
        if (area.plotBackground != null) {
            g.setPaint(area.plotBackground);
            g.fill(plot);
        }
        ChartDrawEvent event = new ChartDrawEvent(this, g);
        for (ChartDrawListener l : drawListeners) {
            l.beforeDraw(event);
        }
        List<IlvChartDecoration> all = new ArrayList<IlvChartDecoration>(decorations);
        all.add(xGrid);
        all.addAll(yGrids);
        all.removeAll(Collections.singleton(null));
        Collections.sort(all, new Comparator<IlvChartDecoration>() {
            public int compare(IlvChartDecoration a, IlvChartDecoration b) {
                return Integer.compare(a.getDrawOrder(), b.getDrawOrder());
            }
        });
        Graphics2D clipped = (Graphics2D) g.create();
        clipped.clip(plot);
        boolean renderersDrawn = false;
        for (IlvChartDecoration d : all) {
            if (!renderersDrawn && d.getDrawOrder() >= 0) {
                drawRenderers(clipped);
                renderersDrawn = true;
            }
            if (d.isVisible()) {
                d.draw(clipped);
            }
        }
        if (!renderersDrawn) {
            drawRenderers(clipped);
        }
        clipped.dispose();
        if (xScale != null) {
            xScale.draw(g, plot, true);
        }
        for (int i = 0; i < yScales.size(); i++) {
            if (yScales.get(i) != null) {
                yScales.get(i).draw(g, plot, i == 0);
            }
        }
        for (ChartDrawListener l : drawListeners) {
            l.afterDraw(event);
        }
    }

    private void drawRenderers(Graphics2D g) {
        for (IlvChartRenderer r : renderers) {
            if (r.isVisible()) {
                r.draw(g);
            }
        }
    }

    private Point lastMouse = new Point();

    private void dispatch(InputEvent e) {
        boolean motion = e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED;
        long mask = e instanceof KeyEvent ? AWTEvent.KEY_EVENT_MASK
                : motion ? AWTEvent.MOUSE_MOTION_EVENT_MASK : AWTEvent.MOUSE_EVENT_MASK;
        boolean needsModifiers = e.getID() == MouseEvent.MOUSE_PRESSED || e.getID() == MouseEvent.MOUSE_DRAGGED;
        if (e instanceof MouseEvent) {
            lastMouse = ((MouseEvent) e).getPoint();
        }
        for (IlvChartInteractor inter : interactors) {
            if (!inter.isEventEnabled(mask)) {
                continue;
            }
            if (!inter.isInOperation()) {
                if (!inter.isHandling(lastMouse.x, lastMouse.y)
                        || (needsModifiers && !inter.acceptModifiers((MouseEvent) e))) {
                    continue;
                }
            }
            inter.processEvent(e);
            if (inter.isInOperation() || e.isConsumed()) {
                Cursor cursor = inter.getCursor();
                area.setCursor(cursor);
            }
            if (e.isConsumed()) {
                return;
            }
        }
    }

    // ---- axes, scales, grids

    public IlvAxis getXAxis() {
        return xAxis;
    }

    public IlvAxis getYAxis(int index) {
        return yAxes.get(index);
    }

    public int getYAxisCount() {
        return yAxes.size();
    }

    /** Adds a y axis, with a scale and a grid when asked. */
    public IlvAxis addYAxis(boolean withScale, boolean withGrid) {
        IlvAxis axis = new IlvAxis(this, IlvAxis.Y_AXIS);
        yAxes.add(axis);
        yScales.add(null);
        yGrids.add(null);
        int index = yAxes.size() - 1;
        if (withScale) {
            setYScale(index, new IlvScale());
        }
        if (withGrid) {
            setYGrid(index, new IlvGrid());
        }
        return axis;
    }

    public IlvCoordinateSystem getCoordinateSystem(int yAxisIndex) {
        return new IlvCoordinateSystem(xAxis, getYAxis(yAxisIndex));
    }

    public IlvScale getXScale() {
        return xScale;
    }

    public void setXScale(IlvScale scale) {
        xScale = scale;
        if (scale != null) {
            scale.attach(this, xAxis);
        }
        repaint();
    }

    public IlvScale getYScale(int index) {
        return index < yScales.size() ? yScales.get(index) : null;
    }

    public void setYScale(int index, IlvScale scale) {
        yScales.set(index, scale);
        if (scale != null) {
            scale.attach(this, getYAxis(index));
        }
        repaint();
    }

    /** The scale of an axis of this chart, or null. */
    IlvScale getScale(IlvAxis axis) {
        return axis == xAxis ? xScale : getYScale(yAxes.indexOf(axis));
    }

    public IlvGrid getXGrid() {
        return xGrid;
    }

    public void setXGrid(IlvGrid grid) {
        xGrid = grid;
        connect(grid, xAxis);
    }

    public IlvGrid getYGrid(int index) {
        return yGrids.get(index);
    }

    public void setYGrid(int index, IlvGrid grid) {
        yGrids.set(index, grid);
        connect(grid, getYAxis(index));
    }

    private void connect(IlvGrid grid, IlvAxis axis) {
        if (grid != null) {
            grid.setAxis(axis);
            grid.setChart(this);
        }
        repaint();
    }

    /** Makes the given axis of this chart (X_AXIS) follow that of other, and the reverse if bothWays. */
    public void synchronizeAxis(IlvChart other, int axisType, boolean bothWays) {
        if (axisType == X_AXIS) {
            xAxis.synchronizeWith(other.getXAxis(), bothWays);
        } else {
            getYAxis(0).synchronizeWith(other.getYAxis(0), bothWays);
        }
    }

    /** The automatic data range of an axis: the ranges of the renderers that use it. */
    IlvDataInterval computeDataRange(IlvAxis axis) {
        IlvDataInterval range = new IlvDataInterval();
        for (IlvChartRenderer r : renderers) {
            if (axis == xAxis) {
                IlvDataInterval x = r.getXRange();
                if (!x.isEmpty()) {
                    range.add(x.min);
                    range.add(x.max);
                }
            } else if (axis == yAxes.get(Math.min(r.getYAxisIndex(), yAxes.size() - 1))) {
                IlvDataInterval y = r.getYRange();
                if (!y.isEmpty()) {
                    range.add(y.min);
                    range.add(y.max);
                }
            }
        }
        return range;
    }

    /** Called when the data of a renderer changed. */
    void dataChanged() {
        xAxis.updateAutoRanges();
        for (IlvAxis axis : yAxes) {
            axis.updateAutoRanges();
        }
        repaint();
    }

    // ---- coordinates

    /** The display coordinate of an axis value, in the chart area. */
    public double toDisplay(IlvAxis axis, double value) {
        Rectangle plot = area.getPlotRect();
        double min = axis.getVisibleMin(), max = axis.getVisibleMax();
        if (!(max > min)) {
            min -= 1;
            max = min + 2;
        }
        double f = (value - min) / (max - min);
        return axis.isXAxis() ? plot.x + f * plot.width : plot.y + plot.height - f * plot.height;
    }

    /** The axis value at a display coordinate of the chart area. */
    public double toData(IlvAxis axis, double coordinate) {
        Rectangle plot = area.getPlotRect();
        double min = axis.getVisibleMin(), max = axis.getVisibleMax();
        if (!(max > min)) {
            min -= 1;
            max = min + 2;
        }
        double f = axis.isXAxis() ? (coordinate - plot.x) / plot.width : (plot.y + plot.height - coordinate) / plot.height;
        return min + f * (max - min);
    }

    /** Turns display points (of the chart area) into data points of y axis 0, in place. */
    public void toData(IlvDoublePoints points) {
        for (int i = 0; i < points.size(); i++) {
            points.set(i, toData(xAxis, points.getX(i)), toData(getYAxis(0), points.getY(i)));
        }
    }

    /** Turns data points of y axis 0 into display points, in place. */
    public void toDisplay(IlvDoublePoints points) {
        for (int i = 0; i < points.size(); i++) {
            points.set(i, toDisplay(xAxis, points.getX(i)), toDisplay(getYAxis(0), points.getY(i)));
        }
    }

    /** Shows the given window of x and of y axis yAxisIndex. */
    public void zoom(IlvDataWindow window, int yAxisIndex) {
        xAxis.setVisibleRange(window.xRange.min, window.xRange.max);
        getYAxis(yAxisIndex).setVisibleRange(window.yRange.min, window.yRange.max);
    }

    /** Moves the visible ranges by dx and dy data units. */
    public void scroll(double dx, double dy, int yAxisIndex) {
        if (dx != 0) {
            xAxis.setVisibleRange(xAxis.getVisibleMin() + dx, xAxis.getVisibleMax() + dx);
        }
        if (dy != 0) {
            IlvAxis y = getYAxis(yAxisIndex);
            y.setVisibleRange(y.getVisibleMin() + dy, y.getVisibleMax() + dy);
        }
    }

    /** Ties a scroll bar to the x axis: its thumb is the visible range within the data range. */
    public void setXScrollBar(final JScrollBar bar) {
        final int units = 10000;
        final boolean[] updating = { false };
        bar.setMinimum(0);
        bar.setMaximum(units);
        xAxis.addAxisListener(new AxisListener() {
            public void axisRangeChanged(AxisRangeEvent e) {
                if (!e.isChangedEvent()) {
                    return;
                }
                IlvDataInterval data = xAxis.getDataRange();
                if (!(data.getLength() > 0)) {
                    return;
                }
                updating[0] = true;
                int extent = (int) Math.round(Math.min(1, (xAxis.getVisibleMax() - xAxis.getVisibleMin()) / data.getLength()) * units);
                int value = (int) Math.round((xAxis.getVisibleMin() - data.min) / data.getLength() * units);
                bar.setValues(Math.max(0, Math.min(value, units - extent)), extent, 0, units);
                updating[0] = false;
            }

            public void axisChanged(AxisChangeEvent e) {
            }
        });
        bar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                IlvDataInterval data = xAxis.getDataRange();
                if (updating[0] || !(data.getLength() > 0)) {
                    return;
                }
                double min = data.min + bar.getValue() * data.getLength() / units;
                xAxis.setVisibleRange(min, min + xAxis.getVisibleMax() - xAxis.getVisibleMin());
            }
        });
    }

    // ---- renderers, decorations, interactors, listeners

    public void addRenderer(IlvChartRenderer renderer, ilog.views.chart.data.IlvDataSet dataSet) {
        renderer.getDataSource().setDataSets(new ilog.views.chart.data.IlvDataSet[] { dataSet });
        addRenderer(renderer);
    }

    public void addRenderer(IlvChartRenderer renderer) {
        renderers.add(renderer);
        renderer.setChart(this);
        dataChanged();
    }

    public void removeRenderer(IlvChartRenderer renderer) {
        if (renderers.remove(renderer)) {
            renderer.setChart(null);
            dataChanged();
        }
    }

    public void setRenderer(int index, IlvChartRenderer renderer) {
        renderers.get(index).setChart(null);
        renderers.set(index, renderer);
        renderer.setChart(this);
        dataChanged();
    }

    public IlvChartRenderer getRenderer(int index) {
        return renderers.get(index);
    }

    public int getRendererCount() {
        return renderers.size();
    }

    public List<IlvChartRenderer> getRenderers() {
        return renderers;
    }

    public void addDecoration(IlvChartDecoration decoration) {
        decorations.add(decoration);
        decoration.setChart(this);
        repaint();
    }

    public void removeDecoration(IlvChartDecoration decoration) {
        if (decorations.remove(decoration)) {
            decoration.setChart(null);
            repaint();
        }
    }

    public List<IlvChartDecoration> getDecorations() {
        return decorations;
    }

    public void addInteractor(IlvChartInteractor interactor) {
        interactors.add(interactor);
        interactor.setChart(this);
    }

    public void removeInteractor(IlvChartInteractor interactor) {
        if (interactors.remove(interactor)) {
            interactor.setChart(null);
        }
    }

    public void setInteractors(IlvChartInteractor[] newInteractors) {
        for (IlvChartInteractor inter : interactors) {
            removeInteractor(inter);
        }
        for (IlvChartInteractor inter : newInteractors) {
            addInteractor(inter);
        }
    }

    public void addChartDrawListener(ChartDrawListener listener) {
        drawListeners.add(listener);
    }

    public void removeChartDrawListener(ChartDrawListener listener) {
        drawListeners.remove(listener);
    }

    /** The displayed point nearest to the picker's position among the renderers it accepts. */
    public IlvDisplayPoint getNearestPoint(IlvChartDataPicker picker) {
        IlvDisplayPoint best = null;
        double bestDistance = Double.MAX_VALUE;
        for (IlvChartRenderer r : renderers) {
            if (!r.isVisible() || !picker.accept(r)) {
                continue;
            }
            IlvDisplayPoint dp = r.getNearestPoint(picker);
            if (dp != null) {
                double d = picker.computeDistance(picker.getPickX(), picker.getPickY(), dp.x, dp.y);
                if (d < bestDistance) {
                    best = dp;
                    bestDistance = d;
                }
            }
        }
        return best;
    }

    /**
     * The displayed point whose mark (bar, candle, point) holds the picker's position, among the
     * renderers it accepts; null off the data.
     */
    public IlvDisplayPoint getDisplayItem(IlvChartDataPicker picker) {
        for (IlvChartRenderer r : renderers) {
            if (!r.isVisible() || !picker.accept(r)) {
                continue;
            }
            for (ilog.views.chart.data.IlvDataSet ds : r.getDataSets()) {
                for (int i = 0; i < ds.getDataCount(); i++) {
                    java.awt.geom.Rectangle2D mark = r.getPointBounds(ds, i);
                    mark.setFrame(mark.getX() - 2, mark.getY() - 2, mark.getWidth() + 4, mark.getHeight() + 4);
                    if (!IlvChartRenderer.isUndefined(ds, i) && mark.contains(picker.getPickX(), picker.getPickY())) {
                        return r.getDisplayPoint(ds, i);
                    }
                }
            }
        }
        return null;
    }

    /** This chart has no 3-D view. */
    public Object get3DView() {
        return null;
    }

    // ---- legend, header, look

    public Area getChartArea() {
        return area;
    }

    public IlvLegend getLegend() {
        return legend;
    }

    /** The legend shows this chart's renderers; the caller places it. */
    public void setLegend(IlvLegend legend) {
        this.legend = legend;
        legend.setChart(this);
    }

    /** The legend shows this chart's renderers, above the chart area. */
    public void addLegend(IlvLegend legend, String position) {
        setLegend(legend);
        // The position argument is ignored in this stub, and the legend always goes first in the
        // panel above the chart area; the library's chart places the legend at the position it is
        // given.
        north.add(legend, 0);
        revalidate();
    }

    public void setHeader(JComponent header) {
        if (this.header != null) {
            north.remove(this.header);
        }
        this.header = header;
        if (header != null) {
            north.add(header);
        }
        revalidate();
    }

    public boolean isAntiAliasing() {
        return antiAliasing;
    }

    public void setAntiAliasing(boolean antiAliasing) {
        this.antiAliasing = antiAliasing;
        repaint();
    }

    /** Every change of the chart repaints it, and may change the room its scales take. */
    public void repaint(long tm, int x, int y, int width, int height) {
        if (area != null) {
            area.plotCache = null;
        }
        super.repaint(tm, x, y, width, height);
    }

    public Dimension getPreferredSize() {
        return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(400, 300);
    }

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }
}
