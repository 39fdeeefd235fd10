package lordeTor.future.pricedepth;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import org.junit.Test;

public class ChartControlUtilTest {

    static IlvChart chartOver0To1000() {
        IlvChart chart = new IlvChart();
        double[] x = new double[1001], y = new double[1001];
        for (int i = 0; i <= 1000; i++) {
            x[i] = i;
            y[i] = i % 7;
        }
        chart.addRenderer(new IlvSinglePolylineRenderer(), new IlvDefaultDataSet("d", x, y, false));
        return chart;
    }

    @Test
    public void scrollCentresTheView() {
        IlvChart chart = chartOver0To1000();
        ChartControlUtil.zoomTo(chart, 50, 0);
        ChartControlUtil.scroll2Center(chart, 600);
        assertEquals(new IlvDataInterval(350, 850), chart.getXAxis().getVisibleRange());
        ChartControlUtil.autoScale(chart, true);
        assertEquals(new IlvDataInterval(0, 1000), chart.getXAxis().getVisibleRange());
    }
}
