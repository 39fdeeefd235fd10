package lordeTor.candle.graph.custindicator.freehand;

import java.awt.Point;

/**
 * Trace polyline.
 */
public abstract class AbstractPolylineTracer {
    // The origin point.
    protected Point ptAnchor = new Point();

    // The last point.
    protected Point ptStretched = new Point();

    // The previous last point.
    protected Point ptLast = new Point();

    // The end point of the polyline.
    protected Point ptEnd = new Point();

    /**
     * Starts a new segment at p. The anchor stays fixed until the next press.
     */
    public void press(Point p) {
        setAnchor(p);
    }

    public void dragged(Point p) {
        setStretch(p);
    }


    protected abstract void drawFirst();

    protected abstract void drawNext();


    /**
     * After this call ptAnchor is the caller's own Point object, not a copy.
     */
    private void setAnchor(Point p) {
        ptAnchor = p;
        ptAnchor.x = p.x;
        ptAnchor.y = p.y;
        // Initializes the last point.
        ptStretched.x = ptAnchor.x;
        ptStretched.y = ptAnchor.y;
        // Initializes the previous last point.
        ptLast.x = ptAnchor.x;
        ptLast.y = ptAnchor.y;

        drawFirst();
    }


    /**
     * The anchor is kept and only the stretched end moves, so one press-and-drag yields one
     * straight segment.
     */
    private void setStretch(Point p) {
        // Moves the last point to the previous last point.
        ptLast.x = ptStretched.x;
        ptLast.y = ptStretched.y;
        ptStretched.x = p.x;
        ptStretched.y = p.y;

        drawNext();
    }


}
