/*
 * Stand-in for ilog.views.util.css.model.IlvDefaultCSSModel (chart library, not available): the
 * CSS model of a tree of IlvCSSNode, from a root; "id" and "class" attributes give the id and the
 * classes.
 */
package ilog.views.util.css.model;

import ilog.views.util.css.IlvCSSModel;

public class IlvDefaultCSSModel implements IlvCSSModel {
    private IlvCSSNode root;
    private Object beansInterpreter;

    public IlvDefaultCSSModel() {
    }

    public IlvCSSNode getRoot() {
        return root;
    }

    public void setRoot(IlvCSSNode root) {
        this.root = root;
    }

    /** The object that applies the declarations to the beans. */
    public void setBeansInterpreter(Object beansInterpreter) {
        this.beansInterpreter = beansInterpreter;
    }

    public String getType(Object node) {
        return ((IlvCSSNode) node).getType();
    }

    public String getID(Object node) {
        return getValue(node, "id");
    }

    public String getCSSclasses(Object node) {
        return getValue(node, "class");
    }

    public String getValue(Object node, String attribute) {
        Object value = getValueAsObject(node, attribute);
        return value == null ? null : value.toString();
    }

    public Object getValueAsObject(Object node, String attribute) {
        return ((IlvCSSNode) node).getValue(attribute);
    }

    public Object[] getChildrenAsArray(Object node) {
        return ((IlvCSSNode) node).getChildren();
    }
}
