package lordeTor.future.pricedepth.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class SeriesTranslatorTest {

    @Test
    public void optionFutureAndCombo() {
        SeriesTranslator st = new SeriesTranslator();
        st.setData("HSI17000V3");
        assertEquals("HSI-Oct-3-PUT", st.getDescription());
        st.setData("MHIZ5");
        assertEquals("MHI", st.getMarketName());
        assertEquals("MHI-Dec-5-Future", st.getDescription());
        st.setData("HSIZ5/F6");
        assertEquals("HSI-Dec/Jan-6-Future", st.getDescription());
        st.setChinese();
        st.setData("HSIX5");
        assertEquals("恆指", st.getMarketName());
        assertEquals("恆指-11月", st.getDescription());
    }
}
