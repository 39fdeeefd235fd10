/*
 * Describes a JavaBeans component, loaded by the name "ilog.views.chart.IlvLegend", to bean tools.
 * It supplies a bean descriptor, eleven property descriptors of its own placed before the
 * superclass ones, and icons for the four standard icon kinds. The component class is resolved
 * once, when this class initializes.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvLegendBeanInfo extends IlvBeanInfo {
    private static final Class legendClass;
    static Class legendClassCache;

    static {
        // The cache is null at initialization, so this runs the lookup and fills both fields.
        legendClass = IlvLegendBeanInfo.legendClassCache != null
                ? IlvLegendBeanInfo.legendClassCache
                : (IlvLegendBeanInfo.legendClassCache = classForName("ilog.views.chart.IlvLegend"));
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(legendClass, new Object[0]);
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        return null;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        final PropertyDescriptor[] superClassProperties = IlvBeanInfo.getSuperClassBeanInfo(legendClass)[0]
                .getPropertyDescriptors();
        // A null array from the superclass BeanInfo is treated as having no properties.
        final int superCount = superClassProperties != null ? superClassProperties.length : 0;
        final PropertyDescriptor[] thisClassProperties = { createPropertyDescriptor(legendClass, "antiAliasing", null),
                createPropertyDescriptor(legendClass, "antiAliasingText", null),
                createPropertyDescriptor(legendClass, "location", null),
                createPropertyDescriptor(legendClass, "title", null),
                createPropertyDescriptor(legendClass, "symbolSize", null),
                createPropertyDescriptor(legendClass, "symbolTextSpacing", null),
                createPropertyDescriptor(legendClass, "paintingBackground", null),
                createPropertyDescriptor(legendClass, "interactive", null),
                createPropertyDescriptor(legendClass, "movable", null),
                createPropertyDescriptor(legendClass, "followChartResize", null),
                createPropertyDescriptor(legendClass, "floatingLayoutDirection", null) };
        // this class's properties come first, followed by the superclass ones
        final PropertyDescriptor[] result = new PropertyDescriptor[superCount + thisClassProperties.length];
        if (superCount > 0) {
            // Superclass descriptors are copied after this class's eleven; with three of them,
            // they land at indices 11 to 13 of a 14-slot array.
            System.arraycopy(superClassProperties, 0, result, thisClassProperties.length, superCount);
        }
        if (thisClassProperties.length > 0) {
            System.arraycopy(thisClassProperties, 0, result, 0, thisClassProperties.length);
        }
        return result;
    }

    @Override
    public Image getIcon(final int iconKind) {
        Image image = null;
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16: {
            image = this.loadImage("IlvLegendColor16.gif");
            break;
        }
        case BeanInfo.ICON_COLOR_32x32: {
            image = this.loadImage("IlvLegendColor32.gif");
            break;
        }
        case BeanInfo.ICON_MONO_16x16: {
            image = this.loadImage("IlvLegendMono16.gif");
            break;
        }
        case BeanInfo.ICON_MONO_32x32: {
            image = this.loadImage("IlvLegendMono32.gif");
            break;
        }
        }
        // Any icon kind not listed above, or an image that could not be loaded, is delegated to
        // the superclass.
        return (image == null) ? super.getIcon(iconKind) : image;
    }

    static Class classForName(final String cn) {
        try {
            return Class.forName(cn);
        } catch (ClassNotFoundException cnfe) {
            // A missing class surfaces as NoClassDefFoundError that keeps the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
