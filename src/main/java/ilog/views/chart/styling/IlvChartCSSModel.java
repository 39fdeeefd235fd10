package ilog.views.chart.styling;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvScale;
import ilog.views.util.css.model.IlvAbstractCSSNode;
import ilog.views.util.css.model.IlvCSSNode;
import ilog.views.util.css.model.IlvDefaultCSSModel;
import ilog.views.util.css.model.IlvDefaultCSSNode;

import javax.swing.JComponent;

/**
 * The CSS model describing a given chart component.
 *
 */
public class IlvChartCSSModel extends IlvDefaultCSSModel {
    /**
     * Creates a CSS model describing a <code>IlvChart</code> instance.
     *
     * @param stylingSupport the IlvStylingSupport instance that the model is associated
     * to.
     */
    public IlvChartCSSModel(IlvStylingSupport stylingSupport) {
        // Must be assigned before initialize(), which reaches the chart and its host component
        // through getStylingSupport().
        this.stylingSupport = stylingSupport;
        initialize();
        setBeansInterpreter(stylingSupport);
    }

    private IlvStylingSupport stylingSupport;

    /**
     * Returns the IlvStylingSupport instance this model is associated to.
     *
     * @return the IlvStylingSupport instance.
     */
    protected IlvStylingSupport getStylingSupport() {
        return stylingSupport;
    }

    /**
     * Returns the chart at the root of this model.
     *
     * @return the chart.
     */
    final protected IlvChart getChart() {
        return getStylingSupport().getChart();
    }

    /**
     * Returns the JComponent hosting the chart, as given by the
     * styling support.
     * 
     * @return the JComponent host of the chart.
     */
    final protected JComponent getChartBean() {
        return getStylingSupport().getChartBean();
    }

    /**
     * Initializes the CSS model.
     *
     */
    protected void initialize() {
        IlvChart chart = getChart();
        // The chart root
        final IlvDefaultCSSNode.ComponentProxy chartProxy = createChartProxy();
        // The root node has type "chart" and wraps the host component, not the chart itself.
        IlvDefaultCSSNode root =
            new IlvDefaultCSSNode(chartProxy.getComponent(), "chart", "chart",
                                  chartProxy);
        setRoot(root);
        // Chart area
        IlvChart.Area chartArea = chart.getChartArea();
        IlvDefaultCSSNode chartAreaNode =
            new IlvDefaultCSSNode(chartArea, "chartArea", "chartArea",
                                  chartArea);
        // The chart area node also carries the host component, as does the legend node below.
        chartAreaNode.addComponent(chartProxy);
        root.addChild(chartAreaNode);
        // chart3DView
        IlvDefaultCSSNode.BeanProxy chart3DViewProxy =
            new IlvDefaultCSSNode.BeanProxy() {
                // The 3D view is looked up on every call rather than captured here, so a view set
                // after the model is built is still found.
                public Object getBean() {
                    return getChart().get3DView();
                }
            };
        root.addChild(new IlvDefaultCSSNode(chart3DViewProxy,
                                            "chart3DView", "chart3DView",
                                            chartProxy));
        // The chart Legend
        class LegendProxy implements IlvDefaultCSSNode.BeanProxy,
                                     IlvDefaultCSSNode.ComponentProxy {
            /**
             * One object serves as both bean and component. Both resolve to the chart's current
             * legend on each call.
             */
            public LegendProxy(IlvChartCSSModel model) {
                this.model = model;
            }

            public Object getBean() {
                return getComponent();
            }

            public JComponent getComponent() {
                return model.getChart().getLegend();
            }

            private final IlvChartCSSModel model;
        }
        final LegendProxy legendProxy = new LegendProxy(this);
        IlvDefaultCSSNode legendNode =
            new IlvDefaultCSSNode(legendProxy, "chartLegend", "chartLegend",
                                  legendProxy);
        legendNode.addComponent(chartProxy);
        root.addChild(legendNode);
        // Renderers
        int count = chart.getRendererCount();
        // Renderer nodes are created for the renderers present when the model is built. Renderers
        // added later get no node.
        for (int rendererIndex = 0; rendererIndex < count; rendererIndex++) {
            root.addChild(new RendererNode(rendererIndex));
        }
        // Y Axis and grids
        int yaxisCount = chart.getYAxisCount();
        // Index -1 stands for the x axis, so the loop covers the x axis first and then y axes 0 to
        // count-1. With 2 y axes, indexes -1, 0 and 1 each get a scale node and a grid node.
        for (int yaxisIndex = -1; yaxisIndex < yaxisCount; yaxisIndex++) {
            chartAreaNode.addChild(createScaleNode(yaxisIndex));
            chartAreaNode.addChild(createGridNode(yaxisIndex));
        }
    }

    private abstract class ChartCSSNode extends IlvDefaultCSSNode {
        public ChartCSSNode(String pseudo, String type) {
            // Each node gets its own proxy for the host component. The bean argument is null
            // because subclasses supply the bean through getBean().
            super(null, pseudo, type, createChartProxy());
        }

        public abstract Object getBean();

    }

    private final class GridNode extends ChartCSSNode {
        public GridNode(int axisIndex) {
            // Pseudo names: -1 gives "xGrid", 0 gives "yGrid", 2 gives "yGrid2".
            super(axisIndex == -1 ? "xGrid" : axisIndex == 0 ? "yGrid" : "yGrid"
                                                                         + axisIndex, "chartGrid");
            setValue("axisIndex", new Integer(axisIndex));
            this.axisIndex = axisIndex;
        }

        public Object getBean() {
            return axisIndex == -1 ? getChart().getXGrid() : getChart().getYGrid(axisIndex);
        }

        private int axisIndex;
    }

    private final class ScaleNode extends ChartCSSNode {
        public ScaleNode(int axisIndex) {
            // Same naming as grids: "xScale", "yScale", then "yScale1", "yScale2" and so on.
            super(axisIndex == -1 ? "xScale" : axisIndex == 0 ? "yScale" : "yScale"
                                                                            + axisIndex, "chartScale");
            setValue("axisIndex", new Integer(axisIndex));
            this.axisIndex = axisIndex;
            // The "axis" child resolves through the scale at call time and yields null when the
            // scale is absent.
            addChild(new IlvAbstractCSSNode(null, "axis") {
                    public Object getBean() {
                        IlvScale scale = (IlvScale) ScaleNode.this.getBean();
                        return scale == null ? null : scale.getAxis();
                    }
                });
        }

        public Object getBean() {
            return axisIndex == -1 ? getChart().getXScale() : getChart().getYScale(axisIndex);
        }

        private int axisIndex;
    }

    /**
     * Creates the scale node associated to the specified y-axis.
     *
     * @param yaxisIndex the index of the y axis. -1 for the x axis
     * @return the created node.
     */
    protected IlvCSSNode createScaleNode(int yaxisIndex) {
        return new ScaleNode(yaxisIndex);
    }

    /**
     * Creates the grid node associated to the specified chart y-axis.
     *
     * @param yaxisIndex the index of the y axis. -1 for the x axis.
     * @return the created node.
     */
    protected IlvCSSNode createGridNode(int yaxisIndex) {
        return new GridNode(yaxisIndex);
    }

    final protected IlvDefaultCSSNode.ComponentProxy createChartProxy() {
        // Each call returns a new proxy around the host component given by the styling support.
        return new IlvDefaultCSSNode.BasicComponentProxy(getChartBean());
    }

    private final class RendererNode extends ChartCSSNode {
        public RendererNode(int rendererIndex) {
            super(null, "chartRenderer");
            setValue("index", new Integer(rendererIndex));
            this.index = rendererIndex;
        }

        public Object getBean() {
            // Guards against renderers removed after the node was built. Such an index yields null
            // instead of failing.
            return (index < getChart().getRendererCount() ? getChart().
                    getRenderer(index) : null);
        }

        private int index;
    }

}
