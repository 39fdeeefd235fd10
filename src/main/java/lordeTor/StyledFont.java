package lordeTor;

import java.awt.Font;

/**
 * Fonts for Latin and for Chinese labels.
 */
public class StyledFont {
    public static final Font PLAINFONT = new Font("Dialog", Font.PLAIN, 11);
    public static final Font PLAIN_CHINESE = new Font("Dialog", Font.PLAIN, 12);
}
