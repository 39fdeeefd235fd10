/*
 * Supplies JavaBeans metadata for a chart marker icon. The bean class is resolved by name during
 * class initialization, and a short description is attached to the bean descriptor.
 * getPropertyDescriptors puts marker, size and style ahead of the superclass bean info's
 * descriptors, with marker bound to a dedicated editor class. getIcon maps the standard icon kinds
 * to image files and otherwise defers to the superclass.
 */
package ilog.views.chart.graphic;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvMarkerIconBeanInfo extends IlvBeanInfo {

    static Class beanClassCache;

    private static final Class beanClass =  beanClassCache==null?(beanClassCache = classForName("ilog.views.chart.graphic.IlvMarkerIcon")):beanClassCache;
    
		/**
		 * Cached editor class for the marker property. It is filled on the first
		 * getPropertyDescriptors call, so a missing class fails there rather than at class load.
		 */
		static Class markerEditorClass;
			


    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(beanClass, new Object[] {
			"shortDescription", "A marker",
			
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

    	// Only marker sets propertyEditorClass; size and style pass no attributes.
    	PropertyDescriptor[] pds = {
    		createPropertyDescriptor(beanClass, "marker", new Object[] {
				"propertyEditorClass", (markerEditorClass == null? (markerEditorClass = classForName("ilog.views.chart.beans.editor.IlvMarkerEditor")) : markerEditorClass),
			}),
    		createPropertyDescriptor(beanClass, "size", null),
    		createPropertyDescriptor(beanClass, "style", null),
        };

        
    	// Three own descriptors take slots 0 to 2 and inherited ones follow. For example, 5
    	// inherited descriptors give 8 slots, with the inherited entries at 3 to 7.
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
                im = loadImage("IlvMarkerIconColor16.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                im = loadImage("IlvMarkerIconMono16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                im = loadImage("IlvMarkerIconColor32.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                im = loadImage("IlvMarkerIconMono32.gif");
                break;
        }
        // A null image or an unlisted kind falls back to the superclass icon.
        return im == null ? super.getIcon(kind) : im;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, keeping it as the cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
