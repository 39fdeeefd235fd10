/*
 * Stand-in for omnet.object.client.Odepth (exchange client library, not available): one order of
 * a price depth: its price, side ('B' bid, 'A' ask) and quantity.
 */
package omnet.object.client;

public class Odepth {
    public int nominal;
    public char side;
    public int qty;

    public Odepth(int nominal, char side, int qty) {
        this.nominal = nominal;
        this.side = side;
        this.qty = qty;
    }
}
