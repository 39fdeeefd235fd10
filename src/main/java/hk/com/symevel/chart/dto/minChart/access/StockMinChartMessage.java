/*
 * Groups AccessStockMinChart entries in the order they are added, so several stocks or periods
 * travel in one serializable object.
 */
package hk.com.symevel.chart.dto.minChart.access;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A minute-chart request, and its answer: a list of AccessStockMinChart.
 */
public class StockMinChartMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list is final and created with the object, so it is never null; getAccessModeList hands
     * out this list itself, not a copy.
     */
    private final List<AccessStockMinChart> accessModeList = new ArrayList<AccessStockMinChart>();

    public void addAccessMode(AccessStockMinChart accessMode) {
        accessModeList.add(accessMode);
    }

    public List<AccessStockMinChart> getAccessModeList() {
        return accessModeList;
    }
}
