package hk.com.symevel.feed.toolkit.data;

/**
 * The ask and bid quantities traded at one price or time, and their total.
 */
public class SctyTTAB {
    public int askQty;
    public int bidQty;
    public int total;

    public SctyTTAB() {
    }

    public String paramString() {
        return "askQty=" + askQty + ", bidQty=" + bidQty + ", total=" + total;
    }
}
