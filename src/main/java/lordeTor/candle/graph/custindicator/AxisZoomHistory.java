package lordeTor.candle.graph.custindicator;

import ilog.views.chart.IlvDataInterval;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible ranges an axis has shown, oldest first, with a position in them for going back and
 * forth. Adding a range drops those after the position.
 */
public class AxisZoomHistory {
    private final List<IlvDataInterval> ranges = new ArrayList<IlvDataInterval>();
    private int current = -1;

    public void add(IlvDataInterval range) {
        while (ranges.size() > current + 1) {
            ranges.remove(ranges.size() - 1);
        }
        ranges.add(new IlvDataInterval(range));
        current = ranges.size() - 1;
    }

    public void reset() {
        ranges.clear();
        current = -1;
    }

    public boolean hasPrevious() {
        return current > 0;
    }

    public IlvDataInterval previous() {
        return new IlvDataInterval(ranges.get(--current));
    }

    public boolean hasNext() {
        return current < ranges.size() - 1;
    }

    public IlvDataInterval next() {
        return new IlvDataInterval(ranges.get(++current));
    }
}
