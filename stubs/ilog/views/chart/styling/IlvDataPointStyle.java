/*
 * Stand-in for ilog.views.chart.styling.IlvDataPointStyle (chart library, not available): how the
 * points of a data set (or one point) are drawn: colours, stroke, marker, annotation, visibility.
 */
package ilog.views.chart.styling;

import ilog.views.chart.IlvDataAnnotation;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class IlvDataPointStyle {
    protected IlvDataSet _dataSet;
    private Color color1 = Color.black;
    private Color color2;
    private Stroke stroke;
    private int endCap = BasicStroke.CAP_SQUARE;
    private int lineJoin = BasicStroke.JOIN_MITER;
    private float[] lineStyle;
    private float lineWidth = 1;
    private float miterLimit = 10;
    private IlvStyle style;
    private IlvDataAnnotation annotation;
    private boolean visible = true;
    private int marker;

    public IlvDataPointStyle(IlvDataSet dataSet) {
        _dataSet = dataSet;
    }

    public IlvDataSet getDataSet() {
        return _dataSet;
    }

    public Color getColor1() {
        return color1;
    }

    public void setColor1(Color color1) {
        this.color1 = color1;
    }

    public Color getColor2() {
        return color2;
    }

    public void setColor2(Color color2) {
        this.color2 = color2;
    }

    /** The stroke set, or one made of the line width, caps, joins and dashes. */
    public Stroke getStroke() {
        return stroke != null ? stroke : new BasicStroke(lineWidth, endCap, lineJoin, miterLimit, lineStyle, 0);
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int endCap) {
        this.endCap = endCap;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }

    public float[] getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(float[] lineStyle) {
        this.lineStyle = lineStyle;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
    }

    /** The style set, or one made of the stroke and the two colours. */
    public IlvStyle getStyle() {
        return style != null ? style : new IlvStyle(getStroke(), color1, color2);
    }

    public void setStyle(IlvStyle style) {
        this.style = style;
    }

    public IlvDataAnnotation getAnnotation() {
        return annotation;
    }

    public void setAnnotation(IlvDataAnnotation annotation) {
        this.annotation = annotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }
}
