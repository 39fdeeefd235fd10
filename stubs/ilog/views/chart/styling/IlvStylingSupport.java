/*
 * Stand-in for ilog.views.chart.styling.IlvStylingSupport (chart library, not available): the
 * styling of one chart, without a style sheet parser: it holds the declarations it is given
 * (node type, optional pseudo-class, bean property, value) and sets them on the beans of the
 * matching nodes, and it keeps one IlvDataSetStyle per data set.
 */
package ilog.views.chart.styling;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.util.css.IlvCSSModel;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class IlvStylingSupport {
    private static final String KEY = "IlvStylingSupport";

    private final IlvChart chart;
    private final List<Object[]> declarations = new ArrayList<Object[]>();
    private final Map<IlvDataSet, IlvDataSetStyle> dataSetStyles = new HashMap<IlvDataSet, IlvDataSetStyle>();

    /** The styling of chart; the chart keeps it. */
    public IlvStylingSupport(IlvChart chart) {
        this.chart = chart;
        chart.putClientProperty(KEY, this);
    }

    /** The styling of chart, or null when it has none. */
    public static IlvStylingSupport get(IlvChart chart) {
        return (IlvStylingSupport) chart.getClientProperty(KEY);
    }

    public IlvChart getChart() {
        return chart;
    }

    public JComponent getChartBean() {
        return chart;
    }

    /** Sets property to value on the beans of the nodes of a type (and pseudo-class, if not null). */
    public void addDeclaration(String type, String pseudoClass, String property, Object value) {
        declarations.add(new Object[] { type, pseudoClass, property, value });
    }

    public IlvDataSetStyle getDataSetStyle(IlvDataSet dataSet) {
        return dataSetStyles.get(dataSet);
    }

    public void setDataSetStyle(IlvDataSet dataSet, IlvDataSetStyle style) {
        dataSetStyles.put(dataSet, style);
    }

    /** Starts a new lookup; nothing is cached between lookups here. */
    public void clear() {
    }

    /** The declarations that match node: {type, pseudo-class, property, value} each. */
    public List<Object[]> getDeclarations(IlvCSSModel model, Object root, Object node, String[] pseudoClasses) {
        List<Object[]> found = new ArrayList<Object[]>();
        String type = model.getType(node);
        for (Object[] d : declarations) {
            if (d[0].equals(type) && (d[1] == null || (pseudoClasses != null && Arrays.asList(pseudoClasses).contains(d[1])))) {
                found.add(d);
            }
        }
        return found;
    }

    /** Sets the declarations that match node on bean; returns bean. */
    public Object createBeanAndApplyDeclarations(IlvCSSModel model, Object root, Object node, Object bean,
            String[] pseudoClasses) {
        for (Object[] d : getDeclarations(model, root, node, pseudoClasses)) {
            apply(bean, (String) d[2], d[3]);
        }
        return bean;
    }

    /** Sets the declarations that match node on each bean that has their property. */
    public void customizeBeans(IlvCSSModel model, Object root, Object node, Object[] beans, String[] pseudoClasses) {
        for (Object bean : beans) {
            createBeanAndApplyDeclarations(model, root, node, bean, pseudoClasses);
        }
    }

    private static void apply(Object bean, String property, Object value) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (pd.getName().equals(property) && pd.getWriteMethod() != null) {
                    pd.getWriteMethod().invoke(bean, value);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot set " + property + " of " + bean + ": " + e, e);
        }
    }
}
