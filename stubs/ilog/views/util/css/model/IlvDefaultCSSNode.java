/*
 * Stand-in for ilog.views.util.css.model.IlvDefaultCSSNode (chart library, not available): a node
 * holding a bean (or a proxy that gives it) and the components that show it.
 */
package ilog.views.util.css.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class IlvDefaultCSSNode extends IlvAbstractCSSNode {

    /** Gives a bean that is known only later. */
    public interface BeanProxy {
        Object getBean();
    }

    /** Gives a component that shows the bean. */
    public interface ComponentProxy {
        JComponent getComponent();
    }

    public static class BasicComponentProxy implements ComponentProxy {
        private final JComponent component;

        public BasicComponentProxy(JComponent component) {
            this.component = component;
        }

        public JComponent getComponent() {
            return component;
        }
    }

    private final Object bean;
    private final List<ComponentProxy> components = new ArrayList<ComponentProxy>();

    /** component is a ComponentProxy, a JComponent or null. */
    public IlvDefaultCSSNode(Object bean, String pseudoClass, String type, Object component) {
        super(pseudoClass, type);
        this.bean = bean;
        if (component instanceof ComponentProxy) {
            addComponent((ComponentProxy) component);
        } else if (component instanceof JComponent) {
            addComponent(new BasicComponentProxy((JComponent) component));
        }
    }

    /** The bean, taken from its proxy when it has one. */
    public Object getBean() {
        return bean instanceof BeanProxy ? ((BeanProxy) bean).getBean() : bean;
    }

    public void addComponent(ComponentProxy component) {
        components.add(component);
    }

    public List<ComponentProxy> getComponents() {
        return components;
    }
}
