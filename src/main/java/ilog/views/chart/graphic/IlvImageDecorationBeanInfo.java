/*
 * Supplies JavaBeans metadata for a chart image decoration. The bean class is resolved by name at
 * class initialization. getPropertyDescriptors puts three own properties ahead of the inherited
 * ones; two of them name custom editor classes, which are resolved on first use and kept in static
 * fields. getIcon maps the standard icon kinds to image files, with a superclass fallback.
 */
package ilog.views.chart.graphic;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvImageDecorationBeanInfo extends IlvBeanInfo {

    static Class beanClassCache;

    private static final Class beanClass =  beanClassCache==null?(beanClassCache = classForName("ilog.views.chart.graphic.IlvImageDecoration")):beanClassCache;
    
		/**
		 * Editor classes for the mode and anchor properties. Each is resolved by name on the first
		 * getPropertyDescriptors call and reused afterwards. A missing editor class makes that
		 * call throw NoClassDefFoundError.
		 */
		static Class modeEditorClass;
			static Class anchorEditorClass;
	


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

    	// imageURL passes no attributes. mode and anchor each name their editor through the
    	// propertyEditorClass attribute.
    	PropertyDescriptor[] pds = {
    		createPropertyDescriptor(beanClass, "imageURL", null),
    		createPropertyDescriptor(beanClass, "mode", new Object[] {
				"propertyEditorClass", (modeEditorClass == null? (modeEditorClass = classForName("ilog.views.chart.beans.editor.IlvImageDecorationModeEditor")) : modeEditorClass),
			}),
    		createPropertyDescriptor(beanClass, "anchor", new Object[] {
				"propertyEditorClass", (anchorEditorClass == null? (anchorEditorClass = classForName("ilog.views.chart.beans.editor.IlvImageDecorationAnchorEditor")) : anchorEditorClass),
			}),
        };

        
    	// Own descriptors fill indexes 0 to 2 and inherited ones follow from index 3. For example,
    	// 4 inherited descriptors give 7 slots.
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
                im = loadImage("IlvImageDecorationColor16.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                im = loadImage("IlvImageDecorationMono16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                im = loadImage("IlvImageDecorationColor32.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                im = loadImage("IlvImageDecorationMono32.gif");
                break;
        }
        // Any other kind, or a null image, falls back to the superclass icon.
        return im == null ? super.getIcon(kind) : im;
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError with the original exception as cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

}
