/*
 * Stand-in for ilog.views.util.beans.IlvBeanInfo (chart library, not available): the base of the
 * bean infos, with helpers that build bean and property descriptors from key/value pairs.
 */
package ilog.views.util.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class IlvBeanInfo extends SimpleBeanInfo {

    /** "shortDescription" sets the description; other keys become descriptor values. */
    public BeanDescriptor createBeanDescriptor(Class<?> beanClass, Object[] keyValuePairs) {
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        for (int i = 0; keyValuePairs != null && i + 1 < keyValuePairs.length; i += 2) {
            if ("shortDescription".equals(keyValuePairs[i])) {
                bd.setShortDescription((String) keyValuePairs[i + 1]);
            } else {
                bd.setValue((String) keyValuePairs[i], keyValuePairs[i + 1]);
            }
        }
        return bd;
    }

    /**
     * The property name of beanClass, with its is/get and set methods (either may be missing);
     * "propertyEditorClass" sets the editor, other keys become descriptor values.
     */
    public PropertyDescriptor createPropertyDescriptor(Class<?> beanClass, String name, Object[] keyValuePairs) {
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Method read = method(beanClass, "get" + cap);
        if (read == null) {
            read = method(beanClass, "is" + cap);
        }
        Method write = null;
        for (Method m : beanClass.getMethods()) {
            if (m.getName().equals("set" + cap) && m.getParameterTypes().length == 1
                    && (read == null || m.getParameterTypes()[0] == read.getReturnType())) {
                write = m;
            }
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor(name, read, write);
            for (int i = 0; keyValuePairs != null && i + 1 < keyValuePairs.length; i += 2) {
                if ("propertyEditorClass".equals(keyValuePairs[i])) {
                    pd.setPropertyEditorClass((Class<?>) keyValuePairs[i + 1]);
                } else {
                    pd.setValue((String) keyValuePairs[i], keyValuePairs[i + 1]);
                }
            }
            return pd;
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(beanClass.getName() + "." + name + ": " + e.getMessage(), e);
        }
    }

    private static Method method(Class<?> c, String name) {
        try {
            return c.getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The bean info of the superclass of beanClass, as element 0. */
    public static BeanInfo[] getSuperClassBeanInfo(Class<?> beanClass) {
        try {
            Class<?> superClass = beanClass.getSuperclass() != null ? beanClass.getSuperclass() : Object.class;
            return new BeanInfo[] { Introspector.getBeanInfo(superClass) };
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /** A copy of pd, which the copy's changes leave as it is. */
    public static PropertyDescriptor GetClone(PropertyDescriptor pd) {
        try {
            PropertyDescriptor copy = new PropertyDescriptor(pd.getName(), pd.getReadMethod(), pd.getWriteMethod());
            copy.setPropertyEditorClass(pd.getPropertyEditorClass());
            copy.setShortDescription(pd.getShortDescription());
            copy.setHidden(pd.isHidden());
            copy.setExpert(pd.isExpert());
            return copy;
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
