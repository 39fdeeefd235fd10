package lordeTor;

import javax.swing.JTextField;

import lordeTor.candle.cfgpanel.FloatStyledDocument;

/**
 * A text field that takes digits only, at most size of them.
 */
public class IntegerTextField extends JTextField {

    public IntegerTextField(int size) {
        super(new FloatStyledDocument(size, true), "", size);
    }

    /**
     * Empty or unparsable text reads as 0.
     */
    public int getValue() {
        try {
            return Integer.parseInt(getText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
