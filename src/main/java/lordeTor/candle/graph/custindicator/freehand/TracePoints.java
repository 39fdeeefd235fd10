/*
 * Holds a start and an end point, copying the given coordinates into its own Point objects so
 * later changes to the arguments do not affect it.
 */
package lordeTor.candle.graph.custindicator.freehand;

import java.awt.Point;

public class TracePoints {
    public Point startPoint = new Point();
    public Point endPoint = new Point();

    public TracePoints(Point start, Point end) {
        startPoint.x = start.x;
        startPoint.y = start.y;
        endPoint.x = end.x;
        endPoint.y = end.y;
    }
}
