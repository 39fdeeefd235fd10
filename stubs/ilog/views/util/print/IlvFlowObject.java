/*
 * Stand-in for the flow-object type of ilog.views.util.print (chart library, not available):
 * something laid out in a flow, as wide as a percentage of the printable width.
 */
package ilog.views.util.print;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class IlvFlowObject {
    /** The width, in percent of the printable width. */
    public abstract int getPercentWidth();

    /** The height for a given width. */
    public abstract double getHeight(double width);

    /** Paints the object into bounds (page coordinates). */
    public abstract void print(Graphics2D g, Rectangle2D bounds);
}
