/*
 * Starts the toolbar through ControlPanel.main, then checks that the zoom toggle is on screen with
 * a Chinese tooltip and that its window holds no text field.
 */
package lordeTor.candle.control;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The toolbar alone, as its main shows it.
 */
public class ControlPanelTest {

    /**
     * Counts JTextField instances in the tree rooted at c by recursing into every Container child;
     * c itself counts when it is a text field.
     */
    static int textFields(Component c) {
        int n = c instanceof JTextField ? 1 : 0;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                n += textFields(child);
            }
        }
        return n;
    }

    @Test
    public void theToolbarIsShownInChineseWithoutACodeField() throws Exception {
        ControlPanel.main(new String[0]);
        // An empty task that is queued and waited on, so work that main put on the event thread
        // has run before the asserts.
        SwingUtilities.invokeAndWait(() -> {
        });
        ControlPanel control = ControlPanel.getInstance();
        assertTrue(control.togBtnZoom.isShowing());
        assertEquals("縮放", control.togBtnZoom.getToolTipText());
        assertEquals(0, textFields(SwingUtilities.getWindowAncestor(control.togBtnZoom)));
    }
}
