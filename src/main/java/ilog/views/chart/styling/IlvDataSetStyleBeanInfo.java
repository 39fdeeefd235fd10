/*
 * Supplies JavaBeans metadata for the data set style class: a bean descriptor, icons, and property
 * descriptors. The five own properties come first, and those reported for the superclass are
 * appended after them. The styled class and the editor classes are looked up by name once and
 * cached in static fields.
 */
package ilog.views.chart.styling;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDataSetStyleBeanInfo
    extends IlvBeanInfo
{
   // --------- <CONST>

   private static final Class beanClass =
   (IlvDataSetStyleBeanInfo.dataSetStyleClass == null) ?
   (IlvDataSetStyleBeanInfo.dataSetStyleClass = loadClass("ilog.views.chart.styling.IlvDataSetStyle"))
   :
   IlvDataSetStyleBeanInfo.dataSetStyleClass;

   public BeanDescriptor getBeanDescriptor()
   {
      return createBeanDescriptor(beanClass, new Object[0]);
   }

   public BeanInfo[] getAdditionalBeanInfo()
   {
      return null;
   }

   /**
    * The superclass descriptors come from the first element of the array returned by
    * getSuperClassBeanInfo. A null result counts as zero inherited entries.
    */
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      PropertyDescriptor[] pd =
	 IlvBeanInfo.getSuperClassBeanInfo(beanClass)[0].getPropertyDescriptors();
      int nSuper = (pd != null) ? pd.length : 0;
      // Three of these properties get a custom editor through the propertyEditorClass attribute. A
      // missing editor class surfaces as NoClassDefFoundError from loadClass.
      PropertyDescriptor[] pd0 =
      {
         createPropertyDescriptor(beanClass, "renderingType", new Object[]{"propertyEditorClass", (renderingTypeEditorClass == null) ? (renderingTypeEditorClass = loadClass("ilog.views.chart.beans.editor.IlvComboRendererTypeEditor")):renderingTypeEditorClass}),
         createPropertyDescriptor(beanClass, "markerSize", null),
         createPropertyDescriptor(beanClass, "labeling", new Object[]{"propertyEditorClass", (labelingEditorClass == null) ? (labelingEditorClass = loadClass("ilog.views.chart.beans.editor.IlvLabelingModeEditor")):labelingEditorClass}),
         createPropertyDescriptor(beanClass, "labelLayout", new Object[]{"propertyEditorClass", (labelLayoutEditorClass == null) ? (labelLayoutEditorClass = loadClass("ilog.views.chart.beans.editor.IlvLabelLayoutEditor")):labelLayoutEditorClass}),
         createPropertyDescriptor(beanClass, "visibleInLegend", null),
      };
      // With 5 own entries and, for example, 12 inherited ones, the result has 17 slots. Own
      // entries fill 0 to 4 and inherited ones fill 5 to 16.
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
         case BeanInfo.ICON_COLOR_16x16   : img = loadImage("IlvDataSetStyleColor16.gif");
                                            break;
         case BeanInfo.ICON_COLOR_32x32   : img = loadImage("IlvDataSetStyleColor32.gif");
                                            break;
         case BeanInfo.ICON_MONO_16x16    : img = loadImage("IlvDataSetStyleMono16.gif");
                                            break;
         case BeanInfo.ICON_MONO_32x32    : img = loadImage("IlvDataSetStyleMono32.gif");
                                            break;
      }
      // Any other icon kind, or a null image, is delegated to the superclass.
      if (img == null) img = super.getIcon(iconKind);
      return img;
   }
   static Class renderingTypeEditorClass;
   static Class labelingEditorClass;
   static Class labelLayoutEditorClass;
   static Class dataSetStyleClass;

   // --------- <helpers>

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Wrapping keeps loadClass free of checked exceptions, so it can run in the static
         // initializer of beanClass.
         NoClassDefFoundError _e = new NoClassDefFoundError();
         _e.initCause(e);
         throw _e;
      }
   }

   // --------- </helpers>

}
