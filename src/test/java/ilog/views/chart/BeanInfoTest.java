/*
 * Loads each chart bean's companion BeanInfo class by name and checks its property order against
 * the Introspector. assertOwnFirst keeps the first occurrence of each property name and requires
 * the listed own names as the exact prefix. It also requires one named inherited property after
 * that prefix, and requires the Introspector to expose every listed name. The second test checks a
 * bean description, which property is hidden and one property editor class.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import ilog.views.chart.data.xml.IlvXMLDataSource;
import ilog.views.chart.graphic.IlvDataIndicator;
import ilog.views.chart.graphic.IlvImageDecoration;
import ilog.views.chart.graphic.IlvMarkerIcon;
import ilog.views.chart.graphic.IlvThresholdIndicator;
import ilog.views.chart.styling.IlvDataPointStyle;
import ilog.views.chart.styling.IlvDataSetStyle;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BeanInfoTest {

    /**
     * Keeps descriptor order, which is what the prefix check compares.
     */
    static List<String> names(BeanInfo info) {
        List<String> names = new ArrayList<String>();
        for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
            names.add(pd.getName());
        }
        return names;
    }

    /** The bean's own bean info lists own then inherited; the Introspector sees them all. */
    static void assertOwnFirst(Class<?> bean, String inherited, String... own) throws Exception {
        // The LinkedHashSet drops repeated names but keeps their first positions, so a property
        // listed twice does not shift the prefix.
        List<String> names = new ArrayList<String>(new java.util.LinkedHashSet<String>(
                names((BeanInfo) Class.forName(bean.getName() + "BeanInfo").getDeclaredConstructor().newInstance())));
        // The bean's class name is the assertion message, so a failure says which bean broke.
        assertEquals(bean.getName(), Arrays.asList(own), names.subList(0, own.length));
        assertTrue(bean.getName(), names.indexOf(inherited) >= own.length);
        // Introspector.getBeanInfo uses the companion BeanInfo when it finds one, so it must
        // expose at least every name that class lists.
        assertTrue(names(Introspector.getBeanInfo(bean)).containsAll(names));
    }

    @Test
    public void eachBeanListsItsOwnPropertiesBeforeTheInheritedOnes() throws Exception {
        assertOwnFirst(IlvLabelRenderer.class, "class", "scalingFont", "font", "color", "background", "backgroundPaint",
                "rotation", "border", "opaque", "alignment", "autoWrapping", "wrappingWidth");
        assertOwnFirst(IlvLegend.class, "toolTipText", "antiAliasing", "antiAliasingText", "location", "title",
                "symbolSize", "symbolTextSpacing", "paintingBackground", "interactive", "movable", "followChartResize",
                "floatingLayoutDirection");
        // The data source lists only its file name as its own property, with dataSetCount
        // inherited after it.
        assertOwnFirst(IlvXMLDataSource.class, "dataSetCount", "filename");
        assertOwnFirst(IlvDataIndicator.class, "visible", "axisIndex", "type", "text", "value", "range", "dataWindow",
                "labelRenderer", "style");
        assertOwnFirst(IlvImageDecoration.class, "drawOrder", "imageURL", "mode", "anchor");
        assertOwnFirst(IlvMarkerIcon.class, "class", "marker", "size", "style");
        assertOwnFirst(IlvThresholdIndicator.class, "axisIndex", "properties", "annotationVisible", "interactive",
                "value", "range", "series");
        assertOwnFirst(IlvDataPointStyle.class, "class", "color1", "color2", "stroke", "endCap", "lineJoin", "lineStyle",
                "lineWidth", "miterLimit", "style", "annotation", "visible", "marker");
        assertOwnFirst(IlvDataSetStyle.class, "color1", "renderingType", "markerSize", "labeling", "labelLayout",
                "visibleInLegend");
    }

    @Test
    public void editorsAndHiddenPropertiesAreSet() throws Exception {
        BeanInfo xml = Introspector.getBeanInfo(IlvXMLDataSource.class);
        assertEquals("A XML datasource", xml.getBeanDescriptor().getShortDescription());
        for (PropertyDescriptor pd : xml.getPropertyDescriptors()) {
            // Exactly one property, dataSets, is hidden, and every other property must be visible.
            assertEquals(pd.getName(), "dataSets".equals(pd.getName()), pd.isHidden());
        }
        for (PropertyDescriptor pd : Introspector.getBeanInfo(IlvLabelRenderer.class).getPropertyDescriptors()) {
            if (pd.getName().equals("color")) {
                // Only the simple name is compared, so the editor's package does not matter.
                assertEquals("IlvPaintPropertyEditor", pd.getPropertyEditorClass().getSimpleName());
            }
        }
    }
}
