/*
 * Sends response records through Java object streams and checks what comes back. It also feeds
 * trades into the shared trade cache and checks its history and its per-price and per-time totals.
 * raw() builds four trades for one security: a bid of 400 and an ask of 800 at one price, then a
 * bid and a type X trade at a later time.
 */
package hk.com.symevel.feed.toolkit.record;

import static org.junit.Assert.*;

import hk.com.symevel.feed.toolkit.RKResult;
import hk.com.symevel.feed.toolkit.data.SctyTTAB;
import hk.com.symevel.feed.toolkit.data.SctyTTCompound;
import hk.com.symevel.feed.toolkit.data.SctyTTRaw;
import hk.com.symevel.feed.toolkit.data.RKSctyTTCache;
import hk.com.symevel.feed.toolkit.data.Tt2;
import hk.com.symevel.feed.toolkit.data.WntMap;
import hk.com.symevel.feed.toolkit.data.WntRoot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class RecordWireTest {

    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    static Tt2 trade(int key, short time, float price, int qty, char side, char type) {
        Tt2 t = new Tt2();
        t.tickerKey = key;
        t.tickerTime = time;
        t.tradePrice = price;
        t.tradeQty = qty;
        t.orderType = side;
        t.publicTradeType = type;
        return t;
    }

    static SctyTTRaw raw() {
        SctyTTRaw raw = new SctyTTRaw("5");
        raw.setCompanyShortName("HSBC");
        raw.setLotSize(400);
        raw.setTtArray(new Tt2[] { trade(1, (short) 930, 61.5f, 400, 'B', ' '), trade(2, (short) 930, 61.5f, 800, 'A', ' '),
            trade(3, (short) 931, 61.55f, 1200, 'B', ' '), trade(4, (short) 931, 61.6f, 4000, 'A', 'X') });
        return raw;
    }

    @Test
    public void responsesAndTradesSurviveTheirExternalForm() throws Exception {
        SCTY_TT_RESP resp = new SCTY_TT_RESP();
        resp.addRKDataBatch(raw());
        SCTY_TT_RESP back = roundTrip(resp);
        // A SctyTTRaw batch comes back as a SCTY_TT_RAW, and every trade carries the security code
        // 5 taken from the raw's code string.
        SCTY_TT_RAW tts = (SCTY_TT_RAW) back.getRKDataBatch()[0];
        assertEquals("HSBC", tts.getCompanyShortName());
        assertEquals(4, tts.getTtArray().length);
        assertEquals(61.55f, tts.getTtArray()[2].tradePrice, 0);
        assertEquals('A', tts.getTtArray()[1].orderType);
        assertEquals(5, tts.getTtArray()[0].sctyCode);

        resp.setError(new RKResult(5));
        back = roundTrip(resp);
        assertEquals(5, back.getError().getValue());
        assertEquals(0, back.getRKDataBatch().length);    // no batch with an error

        WNT_RESP wnt = new WNT_RESP();
        WntMap map = new WntMap();
        WntRoot root = new WntRoot(28);
        root.wntStatic.strikePrice = 81.12f;
        map.put(28, root);
        wnt.addRKDataBatch(map);
        // The warrant map keeps its root under key 28, and the root's own code survives as well.
        WntMap mapBack = (WntMap) roundTrip(wnt).getRKDataBatch()[0];
        assertEquals(81.12f, mapBack.get(28).wntStatic.strikePrice, 0);
        assertEquals(28, mapBack.get(28).sctyCode);
    }

    @Test
    public void aHistoryCanBeReadWhileTheFeedAddsToIt() throws Exception {
        RKSctyTTCache.putTtRawData(raw());
        final SctyTTCompound c = RKSctyTTCache.getSctyTTCompound("5");
        final long end = System.currentTimeMillis() + 500;
        Thread feed = new Thread(() -> {
            // Keys start at 5, so each appended trade follows the four trades from raw().
            for (int key = 5; System.currentTimeMillis() < end; key++) {
                SctyTTRaw more = new SctyTTRaw("5");
                more.setTtArray(new Tt2[] { trade(key, (short) 932, 61.5f, 100, 'B', ' ') });
                RKSctyTTCache.putTtRawData(more);
            }
        });
        feed.start();
        // Keeps reading the history and filtering it by quantity for the whole half second while
        // the feed appends.
        while (System.currentTimeMillis() < end) {
            c.getSctyTTHistory().toTtArray();
            c.getSctyTTHistory().getTTQtyLargerEqual(100);
        }
        feed.join();
        // After the feed stops, the latest sequence number and the number of stored trades must
        // agree.
        assertEquals(c.getSctyTTHistory().getLatestSeqNum(), c.getSctyTTHistory().toTtArray().length);
    }

    @Test
    public void theCacheKeepsHistoryAndReports() throws Exception {
        RKSctyTTCache.putTtRawData(raw());
        SctyTTCompound c = RKSctyTTCache.getSctyTTCompound("5");
        assertEquals(4, c.getSctyTTHistory().toTtArray().length);
        assertEquals(4, c.getSctyTTHistory().getLatestSeqNum());
        // Price keys carry three decimals as an integer, so the price 61.5 is looked up as 61500.
        SctyTTAB at615 = (SctyTTAB) c.getSctyTTPriceQty().getTTEntryMap().get(61500);
        assertEquals(400, at615.bidQty);
        assertEquals(800, at615.askQty);
        // The total of 1200 is the bid of 400 plus the ask of 800 from the two trades at 61.5.
        assertEquals(1200, at615.total);
        assertNull(c.getSctyTTPriceQty().getTTEntryMap().get(61600));    // type X is not an automatic trade
        // Time keys are the raw ticker time, so key 931 groups the third and fourth trades. Only
        // the bid of 1200 counts, because the fourth trade is type X.
        SctyTTAB at931 = (SctyTTAB) c.getSctyTTTimeQty().getTTEntryMap().get(931);
        assertEquals(1200, at931.bidQty);
        assertEquals(0, at931.askQty);

        SCTY_TT_RESP resp = new SCTY_TT_RESP();
        resp.addRKDataBatch(c.getSctyTTPriceQty());
        // A price-quantity report sent inside a response comes back as a SCTY_TT_REPORT with the
        // same keys and totals.
        SCTY_TT_REPORT back = (SCTY_TT_REPORT) roundTrip(resp).getRKDataBatch()[0];
        assertEquals("5", back.getCompanyCode());
        assertEquals(c.getSctyTTPriceQty().getTTEntryMap().keySet(), back.getTTEntryMap().keySet());
        assertEquals(1200, ((SctyTTAB) back.getTTEntryMap().get(61500)).total);
        assertEquals(800, ((SctyTTAB) back.getTTEntryMap().get(61500)).askQty);
    }
}
