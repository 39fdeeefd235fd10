/*
 * Stand-in for the steps-definition base of ilog.views.chart (chart library, not available):
 * where a scale puts its ticks, and how it labels them.
 */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

public abstract class IlvStepsDefinition {
    private IlvScale scale;

    public IlvScale getScale() {
        return scale;
    }

    void setScale(IlvScale scale) {
        this.scale = scale;
    }

    /** The major tick values within the visible range of the scale's axis. */
    public abstract IlvDoubleArray computeStepValues();

    /** The minor tick values. */
    public IlvDoubleArray computeSubStepValues() {
        return new IlvDoubleArray();
    }

    /** True when computeLabel gives the labels, rather than the scale's own number format. */
    public boolean hasLabels() {
        return false;
    }

    public String computeLabel(double value) {
        return null;
    }
}
