/*
 * Turns press and drag positions into data points. Each press-and-drag gesture becomes one
 * straight segment from the press point to the current pointer position. Each segment is stored as
 * a pair of points in the shared data set, with an undefined point between consecutive segments.
 */
package lordeTor.candle.graph.custindicator.freehand;

import ilog.views.chart.IlvScale;
import ilog.views.chart.data.IlvDefaultDataSet;

/**
 * Trace polyline on data xy
 */


public class PolylineTracer extends AbstractPolylineTracer {

    private IlvDefaultDataSet dataSet;

    private IlvScale xScale;

    private IlvScale yScale;

    /**
     * Index of the current segment's first point in the data set.
     */
    private int lineCount;

    /**
     * Set by a press and cleared by the first drag after it, which appends the segment; later
     * drags overwrite that segment.
     */
    private boolean isPress;

    private boolean isStart;

    public PolylineTracer(IlvDefaultDataSet dataSet, IlvScale xScale,
                          IlvScale yScale) {
        super();
        this.dataSet = dataSet;
        this.xScale = xScale;
        this.yScale = yScale;
        // Makes 0 the undefined value, matching the (0, 0) separator written in drawNext.
        this.dataSet.setUndefValue(new Double(0));

        clearData();

    }

    @Override
    protected void drawFirst() {
        isPress = true;
    }

    public void clearData() {
        // Also called from the constructor, so a new tracer starts empty with isStart true.
        dataSet.setData(new double[0], new double[0], 0);
        lineCount = 0;
        isPress = false;
        isStart = true;
    }

    @Override
    protected void drawNext() {
        // Pixel positions are converted through the chart scales so the data set holds data
        // values, not pixels.
        double ptAnchorX = xScale.toValue(ptAnchor.x, ptAnchor.y);
        double ptAnchorY = yScale.toValue(ptAnchor.x, ptAnchor.y);
        double ptStretchedX = xScale.toValue(ptStretched.x, ptStretched.y);
        double ptStretchedY = yScale.toValue(ptStretched.x, ptStretched.y);

        if (isPress) {
            if (isStart)
                isStart = false;
            else {
                // Undefined point separating the new segment from the previous one.
                dataSet.addData(0, 0);
                // Skips the previous pair and the separator: the first segment is at 0 and 1, the
                // separator at 2, and the second segment at 3 and 4, so lineCount becomes 3, then
                // 6.
                lineCount += 3;
            }
            dataSet.addData(ptAnchorX, ptAnchorY);
            dataSet.addData(ptStretchedX, ptStretchedY);
            isPress = false;
        } else {
            // Overwrites the pair in place, so only the newest pointer position is kept for this
            // segment.
            dataSet.setData(lineCount, ptAnchorX, ptAnchorY);
            dataSet.setData(lineCount + 1, ptStretchedX, ptStretchedY);
        }
    }

}
