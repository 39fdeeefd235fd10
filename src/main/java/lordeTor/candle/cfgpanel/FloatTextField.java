/*
 * A text field whose FloatStyledDocument limits it to as many characters as its column count, with
 * helpers that read the text as a float.
 */
package lordeTor.candle.cfgpanel;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class FloatTextField extends JTextField
{

    private int size;
    private Document textDoc;

    public FloatTextField(int size, boolean isInteger)
    {
        super("", size);
        this.size = size;
        // The same number sets both the display width and the maximum length, so a field of size 5
        // holds at most five characters.
        this.textDoc = new FloatStyledDocument(size, isInteger);
        textDoc.putProperty("size", Integer.toString(getColumns()));
        super.setDocument(textDoc);
    }

    /**
     * Empty text fails to parse, so this returns false.
     */
    public boolean isValidNumber()
    {
        try
        {
            Float.parseFloat(getText());
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public float getValue()
    {
        try
        {
            return Float.parseFloat(getText());
        }
        catch (Exception e)
        {
            // Unparsable or empty text reads as 0, the same as a typed 0; use isValidNumber to tell
            // them apart.
            return 0f;
        }
    }
}
