/*
 * Stand-in for ilog.views.chart.renderer.IlvSinglePolylineRenderer (chart library, not
 * available): a line through the points of each data set, broken at undefined points.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class IlvSinglePolylineRenderer extends IlvChartRenderer {

    public IlvSinglePolylineRenderer() {
    }

    public IlvSinglePolylineRenderer(IlvStyle style) {
        setStyle(style);
    }

    public void draw(Graphics2D g) {
        int s = 0;
        for (IlvDataSet ds : getDataSets()) {
            Path2D.Double path = new Path2D.Double();
            boolean penDown = false;
            for (int i = 0; i < ds.getDataCount(); i++) {
                if (isUndefined(ds, i)) {
                    penDown = false;
                    continue;
                }
                double x = toDisplayX(ds.getXData(i)), y = toDisplayY(ds.getYData(i));
                if (penDown) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    penDown = true;
                }
            }
            getStyle(s++).draw(g, path);
            drawAnnotations(g, ds);
        }
    }
}
