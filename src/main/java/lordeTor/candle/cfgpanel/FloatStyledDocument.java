/*
 * A text document that accepts only digits, or digits and dots, up to a fixed total length, and
 * backs the numeric text fields. Each insert is checked as a whole; a rejected insert throws
 * BadLocationException and the text stays unchanged.
 */
package lordeTor.candle.cfgpanel;

import java.text.DecimalFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FloatStyledDocument extends PlainDocument
{

    /**
     * Maximum total number of characters; an insert that would go past it is dropped without
     * error.
     */
    private int limit;
    private boolean isInteger;
    /**
     * Pattern with no fraction digits, using DecimalFormat's default half-even rounding: 2.5
     * becomes 2 and 3.7 becomes 4.
     */
    private static DecimalFormat df = new DecimalFormat("0");

    public FloatStyledDocument(int limit, boolean isInteger)
    {
        super();
        this.limit = limit;
        this.isInteger = isInteger;
    }

    public void insertString(int offset, String str,
            AttributeSet attr) throws BadLocationException
    {
        // A sign typed on its own is ignored, and a pasted "-5" still fails the digit check below,
        // so negative values cannot be entered.
        if (str == null
                || str.equals("+")
                || str.equals("-"))
        {
            return;
        }
        if (getLength() + str.length() <= limit)
        {
            if (str == null || str.length() == 0)
            {
                return;
            }
            // In integer mode "12.6" parses and formats to "13" and is inserted; if parsing fails,
            // the text keeps its original form and the digit loop rejects it.
            if (isInteger)
            {
                try
                {
                    // round decimal input to a whole number
                    str = df.format(Float.parseFloat(str));
                }
                catch (Exception e)
                {
                }
                for (int i = str.length(); --i >= 0;)
                {
                    if (!Character.isDigit(str.charAt(i)))
                    {
                        throw new BadLocationException(str, offset);
                    }
                }
            }
            else
            {
                // Float mode lets digits and dots through in any order.
                for (int i = str.length(); --i >= 0;)
                {
                    if (!Character.isDigit(str.charAt(i)) && str.charAt(i) != '.')
                    {
                        throw new BadLocationException(str, offset);
                    }
                }
            }
            super.insertString(offset, str, attr);
        }
    }
}
