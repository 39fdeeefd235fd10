/*
 * Stand-in for the axis transformer base of ilog.views.chart (chart library, not available): maps
 * the values of an axis to the values its scale shows.
 */
package ilog.views.chart;

public abstract class IlvAxisTransformer {
    private IlvAxis axis;

    public abstract double apply(double value) throws IlvAxisTransformerException;

    public abstract double inverse(double value) throws IlvAxisTransformerException;

    public IlvAxis getAxis() {
        return axis;
    }

    void setAxis(IlvAxis axis) {
        this.axis = axis;
    }

    /** Tells the axis that the mapping changed. */
    protected void fireChange() {
        if (axis != null) {
            axis.transformerChanged();
        }
    }
}
