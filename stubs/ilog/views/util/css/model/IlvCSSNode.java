/*
 * Stand-in for ilog.views.util.css.model.IlvCSSNode (chart library, not available): a node of a
 * CSS model tree.
 */
package ilog.views.util.css.model;

public interface IlvCSSNode {
    String getType();

    Object getBean();

    Object getValue(String attribute);

    IlvCSSNode[] getChildren();
}
