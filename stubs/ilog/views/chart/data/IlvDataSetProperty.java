/*
 * Stand-in for ilog.views.chart.data.IlvDataSetProperty (chart library, not available): the
 * styling properties a data set carries (IlvAbstractDataSet.putProperty under these keys).
 */
package ilog.views.chart.data;

public class IlvDataSetProperty {
    public static final String CSS_CLASSES = "cssClasses";
    public static final String PSEUDO_CLASSES = "pseudoClasses";
    public static final String INDEX = "index";

    /** The pseudo-classes of the data set, or null. */
    public static String[] getPseudoClasses(IlvDataSet dataSet) {
        return (String[]) dataSet.getProperty(PSEUDO_CLASSES);
    }

    /** The CSS classes of the data set, or null. */
    public static String getCSSClasses(IlvDataSet dataSet) {
        return (String) dataSet.getProperty(CSS_CLASSES);
    }

    /** The index of the data set in its chart, or -1. */
    public static int getIndex(IlvDataSet dataSet) {
        Object index = dataSet.getProperty(INDEX);
        return index instanceof Integer ? (Integer) index : -1;
    }
}
