/*
 * Describes a JavaBeans component, loaded by the name "ilog.views.chart.IlvLabelRenderer", to bean
 * tools through a bean descriptor, property descriptors and icons. The component class is resolved
 * once when this class initializes and is shared by every method. getPropertyDescriptors builds
 * eleven descriptors of its own, ahead of those reported by the superclass BeanInfo. Three of them
 * point to a paint property editor, which is resolved on first use and then cached.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvLabelRendererBeanInfo extends IlvBeanInfo {
    /**
     * The described component class, set by the static initializer; every descriptor below is
     * built against it.
     */
    private static final Class labelRendererClass;
    /**
     * Holds the paint editor class after its first lookup, so later descriptors and calls reuse it
     * instead of calling Class.forName again.
     */
    static Class paintPropertyEditorClass;
    static Class labelRendererClassCache;

    static {
        // When the class initializes, the cache is still null, so the lookup runs and stores its
        // result both here and in the cache.
        labelRendererClass = IlvLabelRendererBeanInfo.labelRendererClassCache != null
                ? IlvLabelRendererBeanInfo.labelRendererClassCache
                : (IlvLabelRendererBeanInfo.labelRendererClassCache = classForName("ilog.views.chart.IlvLabelRenderer"));
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // An empty attribute array adds no extra settings to the bean descriptor.
        return createBeanDescriptor(labelRendererClass, new Object[0]);
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        // Under java.beans, null means there are no additional BeanInfo objects to merge.
        return null;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Only the first BeanInfo returned for the superclass is consulted.
        final PropertyDescriptor[] superClassProperties = IlvBeanInfo.getSuperClassBeanInfo(labelRendererClass)[0]
                .getPropertyDescriptors();
        // A null superclass array counts as zero, so the result then holds only this class's
        // descriptors.
        final int superCount = superClassProperties != null ? superClassProperties.length : 0;
        // Attribute arrays are key/value pairs; here "propertyEditorClass" is followed by the
        // editor class, and color, background and backgroundPaint share that editor.
        final PropertyDescriptor[] thisClassProperties = { createPropertyDescriptor(labelRendererClass, "scalingFont", null),
                createPropertyDescriptor(labelRendererClass, "font", null),
                createPropertyDescriptor(labelRendererClass, "color",
                        new Object[] { "propertyEditorClass",
                                (IlvLabelRendererBeanInfo.paintPropertyEditorClass != null) ? IlvLabelRendererBeanInfo.paintPropertyEditorClass
                                        : (IlvLabelRendererBeanInfo.paintPropertyEditorClass = classForName(
                                                "ilog.views.util.beans.editor.IlvPaintPropertyEditor")) }),
                createPropertyDescriptor(labelRendererClass, "background",
                        new Object[] { "propertyEditorClass", (IlvLabelRendererBeanInfo.paintPropertyEditorClass != null)
                                ? IlvLabelRendererBeanInfo.paintPropertyEditorClass
                                : (IlvLabelRendererBeanInfo.paintPropertyEditorClass = classForName(
                                        "ilog.views.util.beans.editor.IlvPaintPropertyEditor")) }),
                createPropertyDescriptor(labelRendererClass, "backgroundPaint",
                        new Object[] { "propertyEditorClass",
                                (IlvLabelRendererBeanInfo.paintPropertyEditorClass != null) ? IlvLabelRendererBeanInfo.paintPropertyEditorClass
                                        : (IlvLabelRendererBeanInfo.paintPropertyEditorClass = classForName(
                                                "ilog.views.util.beans.editor.IlvPaintPropertyEditor")) }),
                createPropertyDescriptor(labelRendererClass, "rotation", null),
                createPropertyDescriptor(labelRendererClass, "border", null),
                createPropertyDescriptor(labelRendererClass, "opaque", null),
                createPropertyDescriptor(labelRendererClass, "alignment", null),
                createPropertyDescriptor(labelRendererClass, "autoWrapping", null),
                createPropertyDescriptor(labelRendererClass, "wrappingWidth", null) };
        // this class's properties come first, followed by the superclass ones
        final PropertyDescriptor[] result = new PropertyDescriptor[superCount + thisClassProperties.length];
        if (superCount > 0) {
            // With five superclass descriptors, the result has 16 slots: own descriptors at 0 to
            // 10 and superclass ones at 11 to 15.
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
            image = this.loadImage("IlvLabelRendererColor16.gif");
            break;
        }
        case BeanInfo.ICON_COLOR_32x32: {
            image = this.loadImage("IlvLabelRendererColor32.gif");
            break;
        }
        case BeanInfo.ICON_MONO_16x16: {
            image = this.loadImage("IlvLabelRendererMono16.gif");
            break;
        }
        case BeanInfo.ICON_MONO_32x32: {
            image = this.loadImage("IlvLabelRendererMono32.gif");
            break;
        }
        }
        // An unknown icon kind, or an image that failed to load, falls back to the superclass
        // icon.
        return (image == null) ? super.getIcon(iconKind) : image;
    }

    static Class classForName(final String cn) {
        try {
            return Class.forName(cn);
        } catch (ClassNotFoundException cnfe) {
            // The checked exception becomes an unchecked Error carrying the original cause, so it
            // can be thrown from the static initializer and from inline expressions.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
