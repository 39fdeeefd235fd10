/*
 * Stand-in for ilog.views.chart.graphic.IlvThresholdIndicator (chart library, not available): a
 * data indicator marking a threshold, with the names of the series it watches.
 */
package ilog.views.chart.graphic;

import ilog.views.chart.IlvDataInterval;

public class IlvThresholdIndicator extends IlvDataIndicator {
    private int properties;
    private boolean annotationVisible = true;
    private boolean interactive;
    private String[] series = new String[0];

    public IlvThresholdIndicator() {
        super(0, new IlvDataInterval(0, 0), null);
    }

    public int getProperties() {
        return properties;
    }

    public void setProperties(int properties) {
        this.properties = properties;
    }

    public boolean isAnnotationVisible() {
        return annotationVisible;
    }

    public void setAnnotationVisible(boolean annotationVisible) {
        this.annotationVisible = annotationVisible;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public String[] getSeries() {
        return series;
    }

    public void setSeries(String[] series) {
        this.series = series;
    }
}
