package lordeTor.candle.graph;

/**
 * Callback fired when the user selects a future. It receives the symbol code and the selected
 * period.
 */
public interface FutureSelectedListener {
    /**
     * called when the user selects a future.
     */
    public void futureSelected(String symbolCode, int selectedPeriod);
}
