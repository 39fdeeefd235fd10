/*
 * Stand-in for ilog.views.chart.IlvScale (chart library, not available): the ticks and labels of
 * an axis, drawn beside the plot (x at the bottom, y axis 0 on the left, other y axes on the
 * right). Labels show the axis values as its transformer maps them.
 */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws an axis line, major ticks and labels beside the plot: x labels below it, and y labels on
 * the side chosen by leftSide, with a y title and x annotations. Labels come from the steps
 * definition when it has labels. Otherwise they are the axis-transformed value, formatted by the
 * label format or a default with at most two decimals, or the raw value if the transform throws.
 * In this stub sub steps are computed but never drawn, and a title on an x axis is stored but not
 * painted.
 */
public class IlvScale {
    private IlvChart chart;
    private IlvAxis axis;
    private boolean visible = true;
    private boolean majorTickVisible = true;
    private Double stepUnit;
    private Double subStepUnit;
    private String title;
    private double titleRotation;
    private final IlvLabelRenderer titleRenderer = new IlvLabelRenderer();
    private IlvValueFormat labelFormat;
    private IlvStepsDefinition stepsDefinition;
    private Color labelColor;
    private final List<IlvScaleAnnotation> annotations = new ArrayList<IlvScaleAnnotation>();
    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");

    public IlvScale() {
        setStepsDefinition(new IlvDefaultStepsDefinition());
    }

    public IlvChart getChart() {
        return chart;
    }

    public IlvAxis getAxis() {
        return axis;
    }

    void attach(IlvChart chart, IlvAxis axis) {
        this.chart = chart;
        this.axis = axis;
    }

    private Rectangle measurePlot;

    /** The length of the axis on screen, in pixels. */
    public int getLength() {
        Rectangle plot = measurePlot != null ? measurePlot : chart.getChartArea().getPlotRect();
        return axis.isXAxis() ? plot.width : plot.height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint();
    }

    public void setMajorTickVisible(boolean visible) {
        majorTickVisible = visible;
    }

    public Double getStepUnit() {
        return stepUnit;
    }

    public Double getSubStepUnit() {
        return subStepUnit;
    }

    /** null for automatic steps; a sub step of 0 means no sub steps. */
    public void setStepUnit(Double stepUnit, Double subStepUnit) {
        this.stepUnit = stepUnit;
        this.subStepUnit = subStepUnit;
        repaint();
    }

    public void setTitle(String title, double rotation) {
        this.title = title;
        this.titleRotation = rotation;
        repaint();
    }

    public String getTitle() {
        return title;
    }

    public IlvLabelRenderer getTitleRenderer() {
        return titleRenderer;
    }

    public void setLabelFormat(IlvValueFormat format) {
        labelFormat = format;
        repaint();
    }

    public void setStepsDefinition(IlvStepsDefinition definition) {
        stepsDefinition = definition;
        definition.setScale(this);
        repaint();
    }

    public void setLabelColor(Color color) {
        labelColor = color;
        repaint();
    }

    public void addAnnotation(IlvScaleAnnotation annotation) {
        annotations.add(annotation);
        annotation.setScale(this);
        repaint();
    }

    public IlvDoubleArray getStepValues() {
        return axis == null ? new IlvDoubleArray() : stepsDefinition.computeStepValues();
    }

    public IlvDoubleArray getSubStepValues() {
        return axis == null ? new IlvDoubleArray() : stepsDefinition.computeSubStepValues();
    }

    /** The label of an axis value. */
    public String computeLabel(double value) {
        if (stepsDefinition.hasLabels()) {
            return stepsDefinition.computeLabel(value);
        }
        double shown;
        try {
            shown = axis.transform(value);
        } catch (IlvAxisTransformerException e) {
            shown = value;
        }
        return labelFormat != null ? labelFormat.formatValue(shown) : defaultFormat.format(shown);
    }

    /** The axis value at a point of the chart area. */
    public double toValue(int x, int y) {
        return chart.toData(axis, axis.isXAxis() ? x : y);
    }

    /** The room a y scale needs beside a plot of the given height. */
    int getThicknessAt(FontMetrics fm, Rectangle plot) {
        measurePlot = plot;
        try {
            return getThickness(fm);
        } finally {
            measurePlot = null;
        }
    }

    /** The room the labels need across the axis, in pixels. */
    int getThickness(FontMetrics fm) {
        if (!visible) {
            return 0;
        }
        if (axis.isXAxis()) {
            int lines = 1;
            for (IlvScaleAnnotation a : annotations) {
                if (a.getLabel() != null) {
                    lines = Math.max(lines, a.getLabel().split("\n", -1).length + 1);
                }
            }
            return fm.getHeight() * lines + 6;
        }
        int width = 0;
        IlvDoubleArray steps = getStepValues();
        for (int i = 0; i < steps.size(); i++) {
            width = Math.max(width, fm.stringWidth(computeLabel(steps.get(i))));
        }
        return width + 8 + (title != null ? fm.getHeight() + 4 : 0);
    }

    void draw(Graphics2D g, Rectangle plot, boolean leftSide) {
        if (!visible) {
            return;
        }
        Font font = chart.getFont();
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        Color color = labelColor != null ? labelColor : chart.getForeground();
        g.setColor(color);
        IlvDoubleArray steps = getStepValues();
        if (axis.isXAxis()) {
            int y = plot.y + plot.height;
            g.drawLine(plot.x, y, plot.x + plot.width, y);
            for (int i = 0; i < steps.size(); i++) {
                int x = (int) Math.round(chart.toDisplay(axis, steps.get(i)));
                if (majorTickVisible) {
                    g.drawLine(x, y, x, y + 3);
                }
                String label = computeLabel(steps.get(i));
                g.drawString(label, x - fm.stringWidth(label) / 2, y + 3 + fm.getAscent());
            }
            for (IlvScaleAnnotation a : annotations) {
                if (a.getLabel() != null) {
                    int x = (int) Math.round(chart.toDisplay(axis, a.getValue()));
                    a.getLabelRenderer().paintLabel(chart.getChartArea(), g, a.getLabel(), x, y + fm.getHeight());
                }
            }
            return;
        }
        int x = leftSide ? plot.x : plot.x + plot.width;
        g.drawLine(x, plot.y, x, plot.y + plot.height);
        for (int i = 0; i < steps.size(); i++) {
            int y = (int) Math.round(chart.toDisplay(axis, steps.get(i)));
            if (majorTickVisible) {
                g.drawLine(x, y, leftSide ? x - 3 : x + 3, y);
            }
            String label = computeLabel(steps.get(i));
            int w = fm.stringWidth(label);
            g.drawString(label, leftSide ? x - 5 - w : x + 5, y + fm.getAscent() / 2);
        }
        if (title != null) {
            g.setColor(color);
            titleRenderer.setRotation(titleRotation);
            int tx = leftSide ? fm.getHeight() / 2 + 2 : chart.getChartArea().getWidth() - fm.getHeight() / 2 - 2;
            titleRenderer.paintLabel(chart.getChartArea(), g, title, tx, plot.y + plot.height / 2);
        }
    }

    private void repaint() {
        if (chart != null) {
            chart.repaint();
        }
    }
}
