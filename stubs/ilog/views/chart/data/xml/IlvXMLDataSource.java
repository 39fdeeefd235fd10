/*
 * Stand-in for ilog.views.chart.data.xml.IlvXMLDataSource (chart library, not available): a data
 * source named by the XML file it would be read from (only the file name is kept here).
 */
package ilog.views.chart.data.xml;

import ilog.views.chart.data.IlvDefaultDataSource;

public class IlvXMLDataSource extends IlvDefaultDataSource {
    private String filename;

    public IlvXMLDataSource() {
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
