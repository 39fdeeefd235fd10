/*
 * Checks how the styling support maps a chart onto a CSS node tree and how a data-set style is
 * applied. The first test walks the model from its root, matching each node's type and bean
 * against the chart's parts; the second declares a rule, applies it to one data set and reads the
 * result back from both the renderer and the per-data-set lookup.
 */
package ilog.views.chart.styling;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvBarChartRenderer;
import ilog.views.util.css.model.IlvCSSNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StylingTest {

    /**
     * Child types of a node in the model's order, so a test can locate a child by the index of its
     * type.
     */
    static List<String> types(IlvChartCSSModel model, Object node) {
        List<String> types = new ArrayList<String>();
        for (Object child : model.getChildrenAsArray(node)) {
            types.add(model.getType(child));
        }
        return types;
    }

    @Test
    public void theModelHoldsTheChartsParts() {
        IlvChart chart = new IlvChart();
        chart.addRenderer(new IlvBarChartRenderer(), new IlvDefaultDataSet("d", new double[] { 1, 2 }));
        IlvChartCSSModel model = new IlvChartCSSModel(new IlvStylingSupport(chart));
        IlvCSSNode root = model.getRoot();
        assertEquals("chart", model.getType(root));
        assertSame(chart, root.getBean());
        List<String> top = types(model, root);
        assertTrue(top.containsAll(java.util.Arrays.asList("chartArea", "chart3DView", "chartLegend", "chartRenderer")));
        // Indexes getChildren with a position taken from getChildrenAsArray, which holds only
        // while both return the children in the same order.
        IlvCSSNode area = root.getChildren()[top.indexOf("chartArea")];
        assertSame(chart.getChartArea(), area.getBean());
        assertEquals(java.util.Arrays.asList("chartScale", "chartGrid", "chartScale", "chartGrid"), types(model, area));
        // The first scale under the area is the x scale, and its first child node carries the x
        // axis.
        IlvCSSNode xScale = area.getChildren()[0];
        assertSame(chart.getXScale(), xScale.getBean());
        assertSame(chart.getXAxis(), xScale.getChildren()[0].getBean());
        assertSame(chart.getRenderer(0), root.getChildren()[top.indexOf("chartRenderer")].getBean());
    }

    @Test
    public void aDataSetStyleGoesToItsRendererAndIsKeptPerDataSet() {
        IlvChart chart = new IlvChart();
        IlvBarChartRenderer bars = new IlvBarChartRenderer();
        IlvDefaultDataSet data = new IlvDefaultDataSet("d", new double[] { 1, 2, 3 });
        chart.addRenderer(bars, data);
        IlvStylingSupport support = new IlvStylingSupport(chart);
        // A rule on the point type with no further selector hides every point, so point 2 of the
        // data set must come out invisible.
        support.addDeclaration("point", null, "visible", Boolean.FALSE);
        IlvDataSetStyle style = IlvDataSetStyle.applyStyles(data, bars, support);
        assertEquals(style.getLabeling(), bars.getDataLabelling());
        assertEquals(style.getLabelLayout(), bars.getDataLabelLayout());
        assertFalse(style.getPointStyle(2).isVisible());
        // applyStyles registers the style under the chart and data set, so a later lookup returns
        // the same object.
        assertSame(style, IlvDataSetStyle.get(chart, data));
    }
}
