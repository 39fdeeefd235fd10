/*
 * Stand-in for ilog.views.chart.IlvAffineAxisTransformer (chart library, not available):
 * value * scale + offset.
 */
package ilog.views.chart;

public class IlvAffineAxisTransformer extends IlvAxisTransformer {
    private double scale;
    private double offset;

    public IlvAffineAxisTransformer(double scale, double offset) {
        this.scale = scale;
        this.offset = offset;
    }

    public void setDefinition(double scale, double offset) {
        this.scale = scale;
        this.offset = offset;
        fireChange();
    }

    public double apply(double value) throws IlvAxisTransformerException {
        return value * scale + offset;
    }

    public double inverse(double value) throws IlvAxisTransformerException {
        if (scale == 0) {
            throw new IlvAxisTransformerException("scale is 0");
        }
        return (value - offset) / scale;
    }
}
