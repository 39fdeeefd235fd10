/*
 * Checks warrant and equity-linked calculations on hand-built values; the expected numbers are
 * traced below.
 */
package hk.com.symevel.feed.toolkit.data;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class CalTest {

    @Test
    public void warrantPremiumGoesByStockType() {
        WntRoot root = new WntRoot(1);
        root.wntStatic.stockType = "sbw";
        root.wntStatic.strikePrice = 105f;
        root.wntStatic.conversionRatio = 10f;
        root.wntStatic.pStkCurRate = root.wntStatic.stkCurRate = root.wntStatic.strikePriceCurRate = 1f;
        root.wntDynami.parentSctyPrice = 100f;
        root.wntDynami.nominalPrice_d3 = 500;
        WntCal.setWarrantPremium(root);
        // The expected 0.0505 equals (105 + 0.05 - 100) / 100, where 0.05 is 500 / 1000 spread
        // over the ratio 10.
        assertEquals(0.0505f, root.wntDynami.warrantPremium, 1e-5f);
        root.wntStatic.stockType = "BBW";
        root.wntStatic.callPutFlag = 'P';
        root.wntStatic.strikePrice = 95f;
        WntCal.setWarrantPremium(root);
        // For the put it equals (100 - (95 - 0.05)) / 100, the same 0.0505.
        assertEquals(0.0505f, root.wntDynami.warrantPremium, 1e-5f);
        WntCal.setGearingRatio(root);
        // 2000 equals the underlying price 100 divided by 0.05.
        assertEquals(2000f, root.wntDynami.gearingRatio, 1e-2f);
    }

    @Test
    public void yieldCountsWholeDaysLeft() {
        assertEquals(0.1098f, EliCal.getYield(78750, 81.12f, 100f), 1e-4f);
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yy");
        String inAbout400Days = f.format(new Date(System.currentTimeMillis() + 400L * 86400000L));
        int days = EliCal.getOutstandingDays(inAbout400Days);
        // The window of 398 to 400 allows a day or two of slack in how partial days are counted.
        assertTrue(String.valueOf(days), days >= 398 && days <= 400);
        assertTrue(EliCal.getOutstandingDays("15/11/02") <= 0);
        // An expiry in the past gives a zero yield rather than a negative one.
        assertEquals(0f, EliCal.getYield(78750, 81.12f, "15/11/02"), 0f);
    }
}
