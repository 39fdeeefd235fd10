/*
 * Stand-in for ilog.views.chart.IlvScaleAnnotation (chart library, not available): a label drawn
 * on a scale at a value.
 */
package ilog.views.chart;

/**
 * Its label renderer starts opaque; changing value or label repaints the chart once a scale is
 * set.
 */
public class IlvScaleAnnotation {
    private double value;
    private String label;
    private final IlvLabelRenderer labelRenderer = new IlvLabelRenderer();
    private IlvScale scale;

    public IlvScaleAnnotation(double value) {
        this.value = value;
        labelRenderer.setOpaque(true);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
        repaint();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        repaint();
    }

    public IlvLabelRenderer getLabelRenderer() {
        return labelRenderer;
    }

    void setScale(IlvScale scale) {
        this.scale = scale;
    }

    private void repaint() {
        if (scale != null && scale.getChart() != null) {
            scale.getChart().repaint();
        }
    }
}
