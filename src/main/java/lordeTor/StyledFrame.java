package lordeTor;

import javax.swing.JInternalFrame;

/**
 * The internal frame the chart and the input box live in, on the main window's desktop pane.
 */
public class StyledFrame extends JInternalFrame {

    public StyledFrame() {
        super("", true, false, true, true);
    }
}
