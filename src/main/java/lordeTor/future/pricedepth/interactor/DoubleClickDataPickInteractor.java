/*
 * Highlights the chart slot nearest the mouse horizontally and reports left double-clicks on a
 * data point as chart interaction events. Moves and clicks both pick through createDataPicker,
 * which measures only horizontal distance and filters renderers. Moves update the shared
 * indicator's range, using lastPoint to skip repeated work, while double-clicks fire an event
 * carrying the picked point. Both handlers then pass the event on to the superclass.
 */
package lordeTor.future.pricedepth.interactor;

import ilog.views.chart.IlvChartDataPicker;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDefaultChartDataPicker;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.event.ChartInteractionEvent;
import ilog.views.chart.graphic.IlvDataIndicator;
import ilog.views.chart.interactor.IlvChartDataInteractor;

import java.awt.AWTEvent;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public class DoubleClickDataPickInteractor extends IlvChartDataInteractor {
    /**
     * Zero-width interval used to clear the highlight when nothing is picked.
     */
    private final static IlvDataInterval EMTPYRANGE = new IlvDataInterval( 0, 0 );
    private final IlvDataIndicator indic = new IlvDataIndicator( -1, EMTPYRANGE, null );
    /**
     * Point picked on the previous move, compared by reference so the range is only reconsidered
     * when the pick changes.
     */
    private IlvDisplayPoint lastPoint = null;

    public DoubleClickDataPickInteractor() {
        super( 0, 0 );
        enableEvents( AWTEvent.MOUSE_EVENT_MASK );
    }

    public IlvDataIndicator getIlvDataIndicator() {
        return this.indic;
    }

    @Override
    public void processMouseMotionEvent( final MouseEvent evt ) {
        final IlvDisplayPoint dp = pickData( createDataPicker( evt ) );
        if ( lastPoint != dp ) {
            if ( dp == null ) {
                this.indic.setRange( EMTPYRANGE );
            }
            else {
                final double d = dp.getXData();
                // A different point object at the same x leaves the range untouched.
                if ( lastPoint == null || lastPoint.getXData() != d ) {
                    // Half a unit on either side of the point's x, so x = 7 highlights 6.5 to 7.5,
                    // one slot wide.
                    this.indic.setRange( new IlvDataInterval( d - 0.5, d + 0.5 ) );
                }
            }
            lastPoint = dp;
        }
        super.processMouseMotionEvent( evt );
    }

    @Override
    public void processMouseEvent( final MouseEvent evt ) {
        if ( evt.getButton() == MouseEvent.BUTTON1 ) {
            if ( evt.getClickCount() == 2 ) {
                // Only the clicked event of a left double-click fires, so the press and release of
                // that gesture do not fire again.
                if ( evt.getID() == MouseEvent.MOUSE_CLICKED ) {
                    final IlvDisplayPoint dp = pickData( createDataPicker( evt ) );
                    if ( dp != null ) {
                        fireChartInteractionEvent( new ChartInteractionEvent( this, dp ) );
                    }
                }
            }
        }
        super.processMouseEvent( evt );
    }

    /**
     * Creates the chart data picker.
     * 
     * @param evt
     *            mouse event
     * @return the chart data picker.
     */
    @Override
    protected IlvChartDataPicker createDataPicker( final MouseEvent evt ) {
        // Integer.MAX_VALUE as the pick distance lets any point qualify however far away, and
        // computeDistance ranks candidates by horizontal offset only.
        final IlvChartDataPicker picker = new IlvDefaultChartDataPicker( evt.getX(), evt.getY(), Integer.MAX_VALUE ) {

            @Override
            public double computeDistance( final double px, final double py, final double x, final double y ) {
                return Math.abs( px - x );
            }

            @Override
            public boolean accept( final IlvChartRenderer renderer ) {
                // A renderer with several data sets needs a nearest point. A single data set is
                // accepted only if the pick x falls inside the span of all its points, tested on
                // the plot's bottom pixel row. A renderer with no data sets is rejected.
                final int c = renderer.getDataSource().getDataSetCount();
                if ( c > 1 ) {
                    return renderer.getNearestPoint( this ) != null;
                }
                else if ( c == 1 ) {
                    final IlvDataSet ds = renderer.getDataSource().getDataSet( 0 );
                    final Rectangle fullR = renderer.getPlotRect();
                    final int y = fullR.y + fullR.height - 1;
                    final Rectangle2D r = renderer.getBounds( ds, 0, ds.getDataCount() - 1, fullR );
                    if ( r.contains( getPickX(), y ) ) {
                        return true;
                    }
                }
                return false;
            }
        };
        return picker;
    }

}
