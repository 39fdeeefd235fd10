/*
 * Relabels a second Y axis of the main chart by passing prices through an affine transformer while
 * the axis follows the primary Y axis. update() redefines that transformer on the event thread
 * whenever the X visible range or the stock data source changes. setVisible adds or removes the
 * percent scale and a dashed grid line at 0%.
 */
package lordeTor.candle.graph.core;

import ilog.views.chart.IlvAffineAxisTransformer;
import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvAxisTransformerException;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvGrid;
import ilog.views.chart.IlvScale;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.event.AxisChangeEvent;
import ilog.views.chart.event.AxisListener;
import ilog.views.chart.event.AxisRangeEvent;
import ilog.views.chart.event.DataSourceEvent;
import ilog.views.chart.event.DataSourceListener;
import ilog.views.chart.util.IlvDoubleArray;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Stroke;

import javax.swing.SwingUtilities;

/**
 * Shows the price variation, in percent of the first visible close, on a
 * secondary Y axis of the main chart.
 */
public class PercentDisplayer implements AxisListener, DataSourceListener {
    /**
     * Maps a price to a times price plus b; it starts as the identity (1, 0) until update finds a
     * reference close.
     */
    IlvAffineAxisTransformer transform = new IlvAffineAxisTransformer(1,0);

    /**
     * Constructor.
     */
    public PercentDisplayer() {
        IlvAxis yAxis = mainChart.addYAxis(false, false);
        yAxis.setTransformer(transform);
        // Synchronized with the primary Y axis so both show one range, which the transformer turns
        // into percent values.
        yAxis.synchronizeWith(mainChart.getYAxis(0), true);
        
        // percent scale
        percentScale = new IlvScale() {
            public String computeLabel(double v) {
                String res = super.computeLabel(v);
                // The sign test puts v through the transformer; a positive result gets a leading
                // plus, and every label ends with %.
                return (getPercentVariation(v) > 0) ? '+' + res + '%' : res + '%';
            }
        };
        percentScale.setMajorTickVisible(false);
        percentScale.setStepUnit(null, new Double(0));
        
        // percent grid
        percentGrid = new IlvGrid() {
            public void draw(Graphics g) {
                if (getChart() == null)
                    return;
                IlvAxis axis = getAxis();
                // Draws one line at 0%, the reference close found by inverting the transformer,
                // and only when 0 lies in the transformed visible range.
                if (axis.getTVisibleRange().isInside(0)) {
                    try {
                        IlvDoubleArray values = new IlvDoubleArray();
                        values.add(transform.inverse(0));
                        draw(g, values, true);
                    } catch (IlvAxisTransformerException x) {
                    }
                }
            }
        };
        Stroke stroke =
            new BasicStroke(1f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            10f, new float[] { 10f, 6f }, 0f);
        percentGrid.setMajorStroke(stroke);
        percentGrid.setMajorPaint(Color.white);

        setActive(true);
    }

    /**
     * With a reference close of 50, a price of 55 gives 100/50 * 55 - 100 = 10; a transformer
     * error yields 0, which gets no plus sign.
     */
    public double getPercentVariation(double price) {
        try {
            return transform.apply(price);
        } catch (IlvAxisTransformerException x) {
            return 0;
        }
    }

    public void axisRangeChanged(AxisRangeEvent evt) {
        if (evt.isChangedEvent() && evt.isVisibleRangeEvent())
            update();
    }

    public void axisChanged(AxisChangeEvent evt) {
    }

    public void dataSourceChanged(DataSourceEvent evt) {
        update();
    }

    private void update() {
        // Deferred to the Swing event thread, so listener callbacks update the axis there.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // find the close data set
                IlvDataSet closeDS = stockDemo.getStockDataSource().getCloseDataSet();
                if (closeDS != null) {
                    // Picks the first bar at or after the visible minimum, so 12.3 gives bar 13; a
                    // close of 80 there gives the definition (1.25, -100). With no such bar, the
                    // identity is restored and the axis hidden.
                    int firstIdx = (int) Math.ceil(
                        mainChart.getXAxis().getVisibleMin());
                    if (firstIdx < closeDS.getDataCount()) {
                        double v = closeDS.getYData(firstIdx);
                        transform.setDefinition(100 / v, -100);
                        setVisible(true);
                        return;
                    }
                }
                transform.setDefinition(1, 0);
                setVisible(false);
            }
        });
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible)
            return;
        this.visible = visible;
        if (visible) {
            // Showing clears the chart area margins for the percent labels; hiding sets a right
            // margin of 6 and removes the scale and grid from Y axis 1.
            mainChart.getChartArea().setMargins(null);
            mainChart.setYScale(1, percentScale);
            mainChart.setYGrid(1, percentGrid);
        } else {
            mainChart.getChartArea().setRightMargin(6);
            mainChart.setYScale(1, null);
            mainChart.setYGrid(1, null);
        }
    }

    public void setActive(boolean active) {
        if (this.active == active)
            return;
        this.active = active;
        if (active) {
            // Computes the reference at once, then listens to the X axis and the data source so
            // later scrolls and data changes refresh it.
            update();
            mainChart.getXAxis().addAxisListener( this);
            stockDemo.getStockDataSource().addDataSourceListener( this);
            setVisible(true);
        } else {
            setVisible(false);
            mainChart.getXAxis().removeAxisListener( this);
            stockDemo.getStockDataSource().removeDataSourceListener(
                this);
        }
    }

    boolean active = false;
    boolean visible = false;
    IlvScale percentScale;
    IlvGrid percentGrid;
    /**
     * Field initializers run before the constructor body, so mainChart is already set when the
     * constructor adds the axis.
     */
    CandlePanel stockDemo = CandlePanel.getInstance();
    IlvChart mainChart = stockDemo.getMainChart();
}
