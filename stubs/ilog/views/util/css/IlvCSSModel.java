/*
 * Stand-in for ilog.views.util.css.IlvCSSModel (chart library, not available): how the styling
 * engine sees a tree of objects: their type, id, classes, attributes and children.
 */
package ilog.views.util.css;

public interface IlvCSSModel {
    String getType(Object node);

    String getID(Object node);

    String getCSSclasses(Object node);

    String getValue(Object node, String attribute);

    Object getValueAsObject(Object node, String attribute);

    Object[] getChildrenAsArray(Object node);
}
