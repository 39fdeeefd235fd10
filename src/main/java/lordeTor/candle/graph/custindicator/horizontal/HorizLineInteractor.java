/*
 * Feeds the Y data value under the mouse pointer to a HorizLine, which is installed as the
 * rendering hint of the chart's first renderer. Connecting the interactor calls
 * setThreshold(true), so the chart needs a renderer at index 0 by then.
 */
package lordeTor.candle.graph.custindicator.horizontal;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvColor;

import java.awt.Color;
import java.awt.event.MouseEvent;

import lordeTor.candle.graph.ChartColors;

/**
 * retrieve the threshold level.
 */
public class HorizLineInteractor extends IlvChartInteractor {
    /**
     * Created lazily on the first visible call and kept afterwards, so hiding and showing again
     * reuse the same object.
     */
    private HorizLine horizLine;

    public HorizLineInteractor() {
        super(-1, 0);
        enableEvents(MouseEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public synchronized void setThreshold(boolean isVisible)
    {
        IlvChart chart = getChart();
        if (isVisible) {
            if (horizLine == null) {
                // Yellow at 0.95 brightness.
                Color lowerColor = IlvColor.setBrightness(IlvColor.yellow, 0.95f);
                horizLine = new HorizLine(ChartColors.CROSS_FOREGROUND,
                        ChartColors.BACKGROUND, lowerColor);
            }
            HorizLine.set(horizLine, chart, 0);
            chart.getRenderer(0).setRenderingHint(horizLine);
        }
        else {
            HorizLine.remove(chart, 0);
            chart.getRenderer(0).setRenderingHint(null);

        }
    }


    @Override
    public void chartConnected(IlvChart oldChart, IlvChart newChart) {
        setThreshold(true);
    }

    @Override
    public void processMouseMotionEvent(MouseEvent evt) {
        try {
            IlvChart chart = getChart();
            // Only the Y value is used; the X pixel is passed because the scale conversion takes
            // both coordinates.
            double dataY = chart.getYScale(0).toValue(evt.getX(), evt.getY());
            horizLine.adjustRange(dataY);
            evt.consume();
        } catch (Exception e) {
            // Printed and swallowed so one failing move does not stop later ones.
            e.printStackTrace(System.out);
        }
    }
}
