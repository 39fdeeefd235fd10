/*
 * Describes an XML data source bean to JavaBeans introspection. The bean class is looked up by
 * name when this class initializes, and getBeanDescriptor, getPropertyDescriptors and getIcon each
 * build their answer from it through IlvBeanInfo helpers. Property descriptors put this class's
 * own filename entries ahead of those from the superclass bean info. Inherited descriptors tied to
 * setDataSets are hidden, and the method throws unless the hidden count matches the expected
 * value.
 */
package ilog.views.chart.data.xml;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class IlvXMLDataSourceBeanInfo extends IlvBeanInfo {

    static Class beanClassCache;

    /**
     * Resolved once during class initialization. beanClassCache is still null at that point, so
     * classForName runs and also fills the cache.
     */
    private static final Class beanClass = beanClassCache == null? (beanClassCache = classForName("ilog.views.chart.data.xml.IlvXMLDataSource")):beanClassCache;
    


    public BeanDescriptor getBeanDescriptor() {
        // The array holds attribute pairs, key then value: a short description, not a container,
        // plus FOLDER and TOOLBAR grouping names.
        return createBeanDescriptor(beanClass, new Object[] {
            "shortDescription", "A XML datasource", 
            "isContainer", Boolean.FALSE, 
            "FOLDER", "JViews Chart",
            "TOOLBAR", "JViews"
        });
    }

	/**
	 * @see java.beans.BeanInfo#getAdditionalBeanInfo()
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
        return null;
	}

    public PropertyDescriptor[] getPropertyDescriptors() {
    	// Only the first element of the superclass bean info array supplies inherited descriptors.
    	PropertyDescriptor[] superPds = IlvBeanInfo.getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
 		int numsuperPds = (superPds != null ? superPds.length : 0 );

    	PropertyDescriptor[] pds = {
    		createPropertyDescriptor(beanClass, "filename", null),
    		createPropertyDescriptor(beanClass, "filename", null),
        };
    	                
    	// Own descriptors take the first pds.length slots and inherited ones follow. For example,
    	// 2 own plus 5 inherited gives 7 slots, with the inherited entries at indexes 2 to 6.
    	PropertyDescriptor[] result = new PropertyDescriptor[numsuperPds + pds.length];
    	 	
    	int hiddenCount = 0;
    	int unhiddenCount = 0;
    	for(int i = 0; i < superPds.length; i++) {
    		PropertyDescriptor pd = superPds[i];
    		Method m = pd.getReadMethod();
    		String methodName = (m == null) ? null : m.getName();
    		// When the read or write method is named setDataSets, the descriptor is replaced by
    		// the one GetClone returns and marked hidden. Each match adds one to hiddenCount, so a
    		// descriptor matching on both methods counts twice.
    		if (methodName != null && methodName.equals("setDataSets")) {
    			pd = IlvBeanInfo.GetClone(pd);
    			pd.setHidden(true);
    			hiddenCount++;
    		}
    
    		m = pd.getWriteMethod();
    		methodName = (m == null) ? null : m.getName();
    		if (methodName != null && methodName.equals("setDataSets")){
    			pd = IlvBeanInfo.GetClone(pd);
    			pd.setHidden(true);
    			hiddenCount++;
    		}
    
    		result[pds.length+i] = pd;
    	}
    
    	// Exactly one hiding is expected across the inherited descriptors. Any other count throws,
    	// so a change in inherited properties fails here, at introspection time.
    	int expectedHidden = 1;
    	if (hiddenCount != expectedHidden)
    		throw new RuntimeException("Bad hidden method(s)! Search for " + expectedHidden + " hidden methods and found " + hiddenCount);
    	int expectedUnhidden = 0;
    	if (unhiddenCount != expectedUnhidden)
    		throw new RuntimeException("Bad unhidden method(s)! Search for " + expectedUnhidden + " unhidden methods and found " + unhiddenCount);

    	if (pds.length > 0)
    		System.arraycopy(pds, 0, result, 0, pds.length);
    
		return result;
    }
    
    public Image getIcon(int kind) {
        Image im = null;
        switch (kind) {
            case BeanInfo.ICON_COLOR_16x16:
                im = loadImage("beans/images/IlvXMLDataSourceColor16.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                im = loadImage("beans/images/IlvXMLDataSourceMono16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                im = loadImage("beans/images/IlvXMLDataSourceColor32.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                im = loadImage("beans/images/IlvXMLDataSourceMono32.gif");
                break;
        }
        // Kinds other than the four BeanInfo icon constants, or a load that yields null, fall back
        // to the superclass icon.
        return im == null ? super.getIcon(kind) : im;
    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError that carries it as
     * cause, so a failure inside a static initializer surfaces as an Error.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }


}
