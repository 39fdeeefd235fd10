/*
 * Checks FloatStyledDocument in both modes: integer mode rounds a decimal entry and refuses
 * letters by throwing BadLocationException, while float mode keeps the decimal point.
 */
package lordeTor.candle.cfgpanel;

import static org.junit.Assert.*;

import javax.swing.text.BadLocationException;

import org.junit.Test;

public class FloatStyledDocumentTest {

    @Test
    public void integerModeRoundsAndRefusesLetters() throws Exception {
        FloatStyledDocument doc = new FloatStyledDocument(5, true);
        doc.insertString(0, "3.5", null);
        assertEquals("4", doc.getText(0, doc.getLength()));
        try {
            doc.insertString(1, "a", null);
            fail();
        } catch (BadLocationException expected) {
        }
        // Inserting six digits into "4" would make seven characters against a limit of 5; unlike
        // the letter case, no exception is thrown and the text stays "4".
        doc.insertString(1, "123456", null);    // over the limit: dropped
        assertEquals("4", doc.getText(0, doc.getLength()));
    }

    @Test
    public void floatModeKeepsDots() throws Exception {
        FloatStyledDocument doc = new FloatStyledDocument(6, false);
        doc.insertString(0, "2.5", null);
        assertEquals("2.5", doc.getText(0, doc.getLength()));
        try {
            doc.insertString(0, "x", null);
            fail();
        } catch (BadLocationException expected) {
        }
    }
}
