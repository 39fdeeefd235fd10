package lordeTor;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * The internal frame the chart and the input box live in, on the main window's desktop pane.
 * Styled without a title bar: the content fills the bounds its callers give it.
 */
public class StyledFrame extends JInternalFrame {

    public StyledFrame() {
        super("", true, false, true, true);
    }

    public void updateUI() {
        super.updateUI();
        ((BasicInternalFrameUI) getUI()).setNorthPane(null);
    }
}
