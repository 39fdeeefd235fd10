/*
 * Stand-in for ilog.views.util.css.model.IlvAbstractCSSNode (chart library, not available): a
 * node with a type, attributes and children; subclasses give the bean.
 */
package ilog.views.util.css.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IlvAbstractCSSNode implements IlvCSSNode {
    private final String type;
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final List<IlvCSSNode> children = new ArrayList<IlvCSSNode>();

    public IlvAbstractCSSNode(String pseudoClass, String type) {
        this.type = type;
    }

    public abstract Object getBean();

    public String getType() {
        return type;
    }

    public void setValue(String attribute, Object value) {
        values.put(attribute, value);
    }

    public Object getValue(String attribute) {
        return values.get(attribute);
    }

    public void addChild(IlvCSSNode child) {
        children.add(child);
    }

    public IlvCSSNode[] getChildren() {
        return children.toArray(new IlvCSSNode[0]);
    }
}
