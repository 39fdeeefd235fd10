/*
 * Static helpers that drive an IlvChart's x axis: switching automatic ranging, centring the
 * visible range on a value, and narrowing the visible range to a share of the data range. Both
 * zoomTo variants turn automatic ranging off before setting the range.
 */
package lordeTor.future.pricedepth;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;

public class ChartControlUtil {
	
	private ChartControlUtil() {
		
	}
	
	public static void autoScale(IlvChart chart, boolean auto) {
        chart.getXAxis().setAutoDataRange(auto);
        chart.getXAxis().setAutoVisibleRange(auto);

	}
	
	public static void scroll2Center(IlvChart chart, double mid) {
		IlvDataInterval di = chart.getXAxis().getVisibleRange();
		double vMid = di.getMiddle();
		// Scrolls by the gap between the target and the current centre, e.g. visible 100..200 with
		// mid 170 scrolls by 20.
		double delta = mid - vMid;
		chart.scroll(delta, 0, 0);
	}
	
	public static void zoomTo(IlvChart chart, int per, int zoomSteps) {
		autoScale(chart, false);
		IlvDataInterval di = chart.getXAxis().getDataRange();
		// Trims delta from each end so the view keeps per percent, e.g. length 1000 and per 50
		// trims 250 each side.
		double delta = (di.getLength() * ((100D - per) / 100D)) / 2;
		if (di.getLength() > 200 && per <= 20) {
			// With length 1000 and per 10, delta is 485, leaving a width of 30, that is per times
			// 3.
			delta = (di.getLength() - per * 3D) / 2D;
		}

		di.max -= delta;
		di.min += delta;
		chart.getXAxis().setVisibleRange(di);
	}
	
	public static void zoomTo(IlvChart chart, int per, int minPer, int maxPer) {
		autoScale(chart, false);
		IlvDataInterval di = chart.getXAxis().getDataRange();
		// Expects maxPer greater than minPer; minDelta leaves a width of minPer*3 and maxDelta
		// keeps maxPer percent.
		double minDelta = (di.getLength() - minPer * 3D) / 2D;
		double maxDelta = (di.getLength() * ((100D - maxPer) / 100D)) / 2;
		double diffDelta = (Math.max(maxDelta, minDelta) - Math.min(maxDelta, minDelta)) / (maxPer - minPer);
		// Interpolates linearly, e.g. length 1000, minPer 10, maxPer 100: per 10 gives delta about
		// 484.5 (the 0.1 floor), per 100 gives 0, the full range.
		double delta = Math.max(maxDelta, minDelta) - diffDelta * Math.max(0.1, (per - minPer));

		di.max -= delta;
		di.min += delta;
		chart.getXAxis().setVisibleRange(di);
	}
}
