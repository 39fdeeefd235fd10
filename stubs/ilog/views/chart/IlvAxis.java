/*
 * Stand-in for ilog.views.chart.IlvAxis (chart library, not available): the data range and the
 * visible range of one chart axis. Automatic ranges follow the renderers' data. Each range change
 * fires an AxisRangeEvent before it (whose new bounds listeners may rewrite) and one after; an
 * interactive gesture is bracketed by AxisChangeEvent ADJUSTMENT_CHANGE. Synchronized axes share
 * their visible range.
 */
package ilog.views.chart;

import ilog.views.chart.event.AxisChangeEvent;
import ilog.views.chart.event.AxisListener;
import ilog.views.chart.event.AxisRangeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IlvAxis {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;

    private final IlvChart chart;
    private final int type;
    private double dataMin = 0, dataMax = -1;
    private double visibleMin = 0, visibleMax = -1;
    private boolean autoDataRange = true;
    private boolean autoVisibleRange = true;
    private boolean adjusting;
    private IlvAxisTransformer transformer;
    private final List<AxisListener> listeners = new CopyOnWriteArrayList<AxisListener>();
    private final List<IlvAxis> synchronizedAxes = new ArrayList<IlvAxis>();
    private boolean propagating;

    IlvAxis(IlvChart chart, int type) {
        this.chart = chart;
        this.type = type;
    }

    public IlvChart getChart() {
        return chart;
    }

    public int getType() {
        return type;
    }

    public boolean isXAxis() {
        return type == X_AXIS;
    }

    public IlvDataInterval getDataRange() {
        return new IlvDataInterval(dataMin, dataMax);
    }

    public void setDataRange(double min, double max) {
        autoDataRange = false;
        changeDataRange(min, max);
    }

    public void setDataRange(IlvDataInterval range) {
        setDataRange(range.min, range.max);
    }

    public void setDataMax(double max) {
        setDataRange(dataMin, max);
    }

    public IlvDataInterval getVisibleRange() {
        return new IlvDataInterval(visibleMin, visibleMax);
    }

    public double getVisibleMin() {
        return visibleMin;
    }

    public double getVisibleMax() {
        return visibleMax;
    }

    /** Sets the visible range and stops it following the data range. */
    public void setVisibleRange(double min, double max) {
        autoVisibleRange = false;
        changeVisibleRange(min, max);
    }

    public void setVisibleRange(IlvDataInterval range) {
        setVisibleRange(range.min, range.max);
    }

    public void setAutoDataRange(boolean auto) {
        autoDataRange = auto;
        if (auto) {
            updateAutoRanges();
        }
    }

    public void setAutoVisibleRange(boolean auto) {
        autoVisibleRange = auto;
        if (auto) {
            changeVisibleRange(dataMin, dataMax);
        }
    }

    /** The visible range as the transformer maps it. */
    public IlvDataInterval getTVisibleRange() {
        try {
            double a = transform(visibleMin), b = transform(visibleMax);
            return new IlvDataInterval(Math.min(a, b), Math.max(a, b));
        } catch (IlvAxisTransformerException e) {
            return getVisibleRange();
        }
    }

    public double transform(double value) throws IlvAxisTransformerException {
        return transformer == null ? value : transformer.apply(value);
    }

    public double inverseTransform(double value) throws IlvAxisTransformerException {
        return transformer == null ? value : transformer.inverse(value);
    }

    public void setTransformer(IlvAxisTransformer transformer) {
        this.transformer = transformer;
        transformer.setAxis(this);
        transformerChanged();
    }

    void transformerChanged() {
        fireAxisChange(new AxisChangeEvent(this, AxisChangeEvent.TRANSFORMER_CHANGE, adjusting));
        chart.repaint();
    }

    /**
     * From now on this axis and axis share their visible range; with bothWays false only changes
     * of axis reach this one.
     */
    public void synchronizeWith(IlvAxis axis, boolean bothWays) {
        axis.synchronizedAxes.add(this);
        if (bothWays) {
            synchronizedAxes.add(axis);
        }
        autoVisibleRange = false;
        changeVisibleRange(axis.visibleMin, axis.visibleMax);
    }

    public boolean isAdjusting() {
        return adjusting;
    }

    /** Starts (true) or ends (false) an interactive change, on this and the synchronized axes. */
    public void setAdjusting(boolean adjusting) {
        if (this.adjusting == adjusting) {
            return;
        }
        this.adjusting = adjusting;
        fireAxisChange(new AxisChangeEvent(this, AxisChangeEvent.ADJUSTMENT_CHANGE, adjusting));
        if (!propagating) {
            propagating = true;
            try {
                for (IlvAxis axis : synchronizedAxes) {
                    axis.setAdjusting(adjusting);
                }
            } finally {
                propagating = false;
            }
        }
    }

    public void addAxisListener(AxisListener listener) {
        listeners.add(listener);
    }

    public void removeAxisListener(AxisListener listener) {
        listeners.remove(listener);
    }

    /** Recomputes the automatic ranges from the renderers' data. */
    void updateAutoRanges() {
        if (autoDataRange) {
            IlvDataInterval range = chart.computeDataRange(this);
            changeDataRange(range.min, range.max);
        } else if (autoVisibleRange) {
            changeVisibleRange(dataMin, dataMax);
        }
    }

    private void changeDataRange(double min, double max) {
        if (min != dataMin || max != dataMax) {
            AxisRangeEvent before = new AxisRangeEvent(this, min, max, false, false, adjusting);
            fireRange(before);
            dataMin = before.getNewMin();
            dataMax = before.getNewMax();
            fireRange(new AxisRangeEvent(this, dataMin, dataMax, false, true, adjusting));
        }
        if (autoVisibleRange) {
            changeVisibleRange(dataMin, dataMax);
        }
        chart.repaint();
    }

    private void changeVisibleRange(double min, double max) {
        if (min == visibleMin && max == visibleMax) {
            return;
        }
        AxisRangeEvent before = new AxisRangeEvent(this, min, max, true, false, adjusting);
        fireRange(before);
        visibleMin = before.getNewMin();
        visibleMax = before.getNewMax();
        fireRange(new AxisRangeEvent(this, visibleMin, visibleMax, true, true, adjusting));
        chart.repaint();
        if (!propagating) {
            propagating = true;
            try {
                for (IlvAxis axis : synchronizedAxes) {
                    if (!axis.propagating) {
                        axis.autoVisibleRange = false;
                        axis.changeVisibleRange(visibleMin, visibleMax);
                    }
                }
            } finally {
                propagating = false;
            }
        }
    }

    private void fireRange(AxisRangeEvent event) {
        for (AxisListener listener : listeners) {
            listener.axisRangeChanged(event);
        }
    }

    private void fireAxisChange(AxisChangeEvent event) {
        for (AxisListener listener : listeners) {
            listener.axisChanged(event);
        }
    }

    public String toString() {
        return (isXAxis() ? "x" : "y") + " axis data [" + dataMin + ", " + dataMax + "] visible [" + visibleMin + ", "
                + visibleMax + "]";
    }
}
