/*
 * Supplies JavaBeans metadata for a chart threshold indicator. The bean class is looked up by name
 * at class initialization, and all methods derive their answers from it through IlvBeanInfo
 * helpers. getPropertyDescriptors lists six own properties, then the superclass bean info's
 * descriptors; the series property is given an array property editor that is resolved lazily.
 * getIcon returns one of four image files per standard icon kind, with a superclass fallback.
 */
package ilog.views.chart.graphic;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvThresholdIndicatorBeanInfo extends IlvBeanInfo {

    static Class beanClassCache;

    private static final Class beanClass =  beanClassCache == null ? (beanClassCache = classForName("ilog.views.chart.graphic.IlvThresholdIndicator")) : beanClassCache;
    
    
	/**
	 * Holds the series editor class once the first getPropertyDescriptors call has resolved it.
	 * Later calls reuse it without another lookup.
	 */
	static Class seriesEditorClass;
	


    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(beanClass, new Object[] {
        });
    }

	/**
	 * @see java.beans.BeanInfo#getAdditionalBeanInfo()
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
        return null;
	}

    public PropertyDescriptor[] getPropertyDescriptors() {
    	PropertyDescriptor[] superPds = IlvBeanInfo.getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
 		int numsuperPds = (superPds != null ? superPds.length : 0 );

    	// Only series sets propertyEditorClass, to an array editor. The other five entries pass no
    	// attributes.
    	PropertyDescriptor[] pds = {
    		createPropertyDescriptor(beanClass, "properties", null),
    		createPropertyDescriptor(beanClass, "annotationVisible", null),
    		createPropertyDescriptor(beanClass, "interactive", null),
    		createPropertyDescriptor(beanClass, "value", null),
    		createPropertyDescriptor(beanClass, "range", null),
    		createPropertyDescriptor(beanClass, "series", new Object[] {
				"propertyEditorClass", (seriesEditorClass == null ? (seriesEditorClass = classForName("ilog.views.util.beans.editor.IlvArrayPropertyEditor")) : seriesEditorClass),
			}),
        };
                    
    	// Six own descriptors fill slots 0 to 5. With, say, 10 inherited ones the result has 16
    	// slots, and the inherited entries fill 6 to 15. An empty side skips its copy.
    	PropertyDescriptor[] result = new PropertyDescriptor[numsuperPds + pds.length];
    	 	    	if (numsuperPds > 0)
	    	    System.arraycopy(superPds, 0, result, pds.length, numsuperPds);

    	if (pds.length > 0)
    		System.arraycopy(pds, 0, result, 0, pds.length);
    
		return result;
    }
    
    public Image getIcon(int kind) {
        Image im = null;
        switch (kind) {
            case BeanInfo.ICON_COLOR_16x16:
                im = loadImage("IlvThresholdIndicatorColor16.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                im = loadImage("IlvThresholdIndicatorMono16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                im = loadImage("IlvThresholdIndicatorColor32.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                im = loadImage("IlvThresholdIndicatorMono32.gif");
                break;
        }
        // Kinds outside the four BeanInfo constants, or a null load, use the superclass icon.
        return im == null ? super.getIcon(kind) : im;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original as cause, so a
     * failure during static initialization surfaces as an Error.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
