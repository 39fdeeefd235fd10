package lordeTor;

import static org.junit.Assert.*;

import org.junit.Test;

public class IntegerTextFieldTest {

    @Test
    public void takesDigitsOnly() {
        IntegerTextField field = new IntegerTextField(3);
        field.setText("12a");
        assertEquals("", field.getText());
        assertEquals(0, field.getValue());
        field.setText("42");
        assertEquals(42, field.getValue());
        field.setText("1234");    // longer than the field's size
        assertEquals("", field.getText());
    }
}
