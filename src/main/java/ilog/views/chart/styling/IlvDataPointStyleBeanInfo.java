/*
 * Supplies JavaBeans metadata for the data point style class: a bean descriptor, the property
 * descriptors that tools list, and icons. The styled class and each property editor class are
 * resolved by name through loadClass and cached in static fields. The property list joins the
 * class's own twelve entries with those reported for its superclass.
 */
package ilog.views.chart.styling;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDataPointStyleBeanInfo
    extends IlvBeanInfo
{
   // --------- <CONST>

   private static final Class beanClass =
   (IlvDataPointStyleBeanInfo.dataPointStyleClass == null) ?
   (IlvDataPointStyleBeanInfo.dataPointStyleClass = loadClass("ilog.views.chart.styling.IlvDataPointStyle"))
   :
   IlvDataPointStyleBeanInfo.dataPointStyleClass;

   /**
    * The descriptor uses the class resolved when this class was initialized, and an empty array
    * adds no extra attributes.
    */
   public BeanDescriptor getBeanDescriptor()
   {
      return createBeanDescriptor(beanClass, new Object[0]);
   }

   public BeanInfo[] getAdditionalBeanInfo()
   {
      // Returning null tells the introspector there is no further bean info to merge.
      return null;
   }

   public PropertyDescriptor[] getPropertyDescriptors()
   {
      // Only the first element of the superclass bean info array is read. If it reports no
      // descriptors, nSuper is 0 and only the own entries are returned.
      PropertyDescriptor[] pd =
	 IlvBeanInfo.getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
      int nSuper = (pd != null) ? pd.length : 0;
      // Editors are attached through the propertyEditorClass attribute. Each editor class is
      // loaded on first use and kept in its static field.
      PropertyDescriptor[] pd0 =
      {
         createPropertyDescriptor(beanClass, "color1", null),
         createPropertyDescriptor(beanClass, "color2", null),
         createPropertyDescriptor(beanClass, "stroke", null),
         createPropertyDescriptor(beanClass, "endCap", new Object[]{"propertyEditorClass", (endCapEditorClass == null) ? (endCapEditorClass = loadClass("ilog.views.util.beans.editor.IlvEndCapPropertyEditor")):endCapEditorClass}),
         createPropertyDescriptor(beanClass, "lineJoin", new Object[]{"propertyEditorClass", (lineJoinEditorClass == null) ? (lineJoinEditorClass = loadClass("ilog.views.util.beans.editor.IlvLineJoinPropertyEditor")):lineJoinEditorClass}),
         createPropertyDescriptor(beanClass, "lineStyle", new Object[]{"propertyEditorClass", (lineStyleEditorClass == null) ? (lineStyleEditorClass = loadClass("ilog.views.util.beans.editor.IlvLineStylePropertyEditor")):lineStyleEditorClass}),
         createPropertyDescriptor(beanClass, "lineWidth", null),
         createPropertyDescriptor(beanClass, "miterLimit", null),
	 createPropertyDescriptor(beanClass, "style", null),
	 createPropertyDescriptor(beanClass, "annotation", null),
	 createPropertyDescriptor(beanClass, "visible", null),
         createPropertyDescriptor(beanClass, "marker", new Object[]{"propertyEditorClass", (markerEditorClass == null) ? (markerEditorClass = loadClass("ilog.views.chart.beans.editor.IlvMarkerEditor")):markerEditorClass}),
      };
      // Own descriptors go first and inherited ones follow. With 12 own entries and, say, 5
      // inherited, own entries fill 0 to 11 and inherited ones fill 12 to 16.
      PropertyDescriptor[] pd1 = new PropertyDescriptor[nSuper +
      pd0.length];
      if (nSuper > 0)
         System.arraycopy(pd, 0, pd1, pd0.length, nSuper);
      if (pd0.length > 0)
         System.arraycopy(pd0, 0, pd1, 0, pd0.length);
      return pd1;
   }

   public java.awt.Image getIcon(int iconKind)
   {
      java.awt.Image img = null;
      switch (iconKind)
      {
         case BeanInfo.ICON_COLOR_16x16   : img = loadImage("IlvDataPointStyleColor16.gif");
                                            break;
         case BeanInfo.ICON_COLOR_32x32   : img = loadImage("IlvDataPointStyleColor32.gif");
                                            break;
         case BeanInfo.ICON_MONO_16x16    : img = loadImage("IlvDataPointStyleMono16.gif");
                                            break;
         case BeanInfo.ICON_MONO_32x32    : img = loadImage("IlvDataPointStyleMono32.gif");
                                            break;
      }
      // An unrecognised icon kind, or an image that loads as null, falls back to the superclass
      // icon.
      if (img == null) img = super.getIcon(iconKind);
      return img;
   }
   static Class endCapEditorClass;
   static Class lineJoinEditorClass;
   static Class lineStyleEditorClass;
   static Class markerEditorClass;
   static Class dataPointStyleClass;

   // --------- <helpers>

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The checked exception is rethrown as an unchecked error with the original as its cause.
         // This lets loadClass be called inside field and array initializers.
         NoClassDefFoundError _e = new NoClassDefFoundError();
         _e.initCause(e);
         throw _e;
      }
   }

   // --------- </helpers>

}
