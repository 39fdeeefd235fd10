/*
 * Zoom interactor that allows zooming out and on the y axis, widens too-narrow x ranges, then
 * hands the zoom to an animated helper.
 */
package lordeTor.candle.graph.custindicator;

import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.interactor.IlvChartZoomInteractor;

import lordeTor.candle.graph.custdecoration.StockUtil;

public class AutoYZoomInteractor extends IlvChartZoomInteractor {
	public AutoYZoomInteractor() {
		this.setZoomOutAllowed(true);
		this.setYZoomAllowed(true);
	}
	
	@Override
	protected void doIt()
	{
		IlvDataWindow w = getZoomedDataWindow();
		// Keep a minimum visible x range around the zoom centre
		if (w.xRange.getLength()<66)
		{
			// Example: a zoom window from 40 to 60 has length 20, so with mid 50 it becomes 17 to
			// 83.
			double mid = (w.getXMax() + w.getXMin())/2;
			w.xRange.set(mid - 33,mid+33);
		}
		// Only the adjusted x range is passed on; the y range of w is not.
		StockUtil.performAnimatedZoom(getChart(),getYAxisIndex(),w.xRange,getAnimationStep());
	}
}
