/*
 * Checks that HKIndexCode's code, English-name and Chinese-name lists line up by index and convert
 * both ways, and that an unknown name maps to null.
 */
package lordeTor.candle.control;

import static org.junit.Assert.*;

import org.junit.Test;

public class HKIndexCodeTest {

    @Test
    public void namesAndCodesRoundTrip() {
        String[] codes = HKIndexCode.getCodeList();
        // Relies on the three lists sharing one order, so entry i of each names the same index.
        for (int i = 0; i < codes.length; i++) {
            assertEquals(codes[i], HKIndexCode.nameToCode(HKIndexCode.getEngNameList()[i]));
            assertEquals(codes[i], HKIndexCode.nameToCode(HKIndexCode.getChiNameList()[i]));
        }
        assertEquals("現月國企", HKIndexCode.codeToChiName("-783"));
        assertEquals("HSI", HKIndexCode.codeToEngName(HKIndexCode.HKINDEX_SYNCMON_KEY_HSI));
        assertTrue(HKIndexCode.isCode("-788"));
        assertNull(HKIndexCode.nameToCode("XYZ"));
    }
}
