/*
 * Supplies JavaBeans metadata for a chart data indicator. The bean class is looked up by name at
 * class initialization, and every method answers from it through IlvBeanInfo helpers.
 * getPropertyDescriptors lists eight own properties ahead of those inherited from the superclass
 * bean info. getIcon maps the four standard icon kinds to image files and otherwise defers to the
 * superclass.
 */
package ilog.views.chart.graphic;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDataIndicatorBeanInfo extends IlvBeanInfo {

    static Class beanClassCache;

    /**
     * Loaded during class initialization. A missing class aborts initialization with the
     * NoClassDefFoundError thrown by classForName.
     */
    private static final Class beanClass =  beanClassCache == null?(beanClassCache = classForName("ilog.views.chart.graphic.IlvDataIndicator")):beanClassCache;
    


    public BeanDescriptor getBeanDescriptor() {
        // No extra descriptor attributes are passed.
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

    	PropertyDescriptor[] pds = {
    		createPropertyDescriptor(beanClass, "axisIndex", null),
    		createPropertyDescriptor(beanClass, "type", null),
    		createPropertyDescriptor(beanClass, "text", null),
    		createPropertyDescriptor(beanClass, "value", null),
    		createPropertyDescriptor(beanClass, "range", null),
    		createPropertyDescriptor(beanClass, "dataWindow", null),
    		createPropertyDescriptor(beanClass, "labelRenderer", null),
    		createPropertyDescriptor(beanClass, "style", null),
                        };                    
    	// The eight own descriptors go to slots 0 to 7. With, say, 4 inherited ones the array has
    	// 12 slots, and the inherited entries fill 8 to 11. The length checks skip a copy when
    	// either side is empty.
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
                im = loadImage("IlvDataIndicatorColor16.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                im = loadImage("IlvDataIndicatorMono16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                im = loadImage("IlvDataIndicatorColor32.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                im = loadImage("IlvDataIndicatorMono32.gif");
                break;
        }
        // Unlisted kinds, or a null load, defer to the superclass icon.
        return im == null ? super.getIcon(kind) : im;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
