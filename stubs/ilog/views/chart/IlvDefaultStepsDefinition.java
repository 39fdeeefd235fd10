/*
 * Stand-in for ilog.views.chart.IlvDefaultStepsDefinition (chart library, not available): ticks at
 * round numbers (1, 2 or 5 times a power of ten) of the transformed axis values, about one per
 * 40 pixels, or every step unit when one is set.
 */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

public class IlvDefaultStepsDefinition extends IlvStepsDefinition {

    public IlvDefaultStepsDefinition() {
    }

    public IlvDoubleArray computeStepValues() {
        return values(step(), 0);
    }

    public IlvDoubleArray computeSubStepValues() {
        IlvScale scale = getScale();
        Double sub = scale.getSubStepUnit();
        double step = step();
        if (sub != null && sub.doubleValue() <= 0) {
            return new IlvDoubleArray();
        }
        double subStep = sub != null ? sub.doubleValue() : step / 2;
        return values(subStep, step);
    }

    private double step() {
        IlvScale scale = getScale();
        if (scale.getStepUnit() != null && scale.getStepUnit().doubleValue() > 0) {
            return scale.getStepUnit().doubleValue();
        }
        IlvDataInterval range = scale.getAxis().getTVisibleRange();
        int count = Math.max(2, scale.getLength() / (scale.getAxis().isXAxis() ? 80 : 40));
        double raw = range.getLength() / count;
        if (!(raw > 0)) {
            return 1;
        }
        double power = Math.pow(10, Math.floor(Math.log10(raw)));
        double unit = raw / power;
        return (unit <= 1 ? 1 : unit <= 2 ? 2 : unit <= 5 ? 5 : 10) * power;
    }

    /** Multiples of step inside the visible range, skipping multiples of skip. */
    private IlvDoubleArray values(double step, double skip) {
        IlvDoubleArray values = new IlvDoubleArray();
        IlvAxis axis = getScale().getAxis();
        IlvDataInterval range = axis.getTVisibleRange();
        if (range.isEmpty() || !(step > 0) || range.getLength() / step > 1000) {
            return values;
        }
        for (double t = Math.ceil(range.min / step) * step; t <= range.max + step * 1e-9; t += step) {
            if (skip > 0 && Math.abs(t / skip - Math.rint(t / skip)) < 1e-9) {
                continue;
            }
            try {
                values.add(axis.inverseTransform(Math.abs(t) < step * 1e-9 ? 0 : t));
            } catch (IlvAxisTransformerException e) {
                return values;
            }
        }
        return values;
    }
}
