package lordeTor.future.pricedepth;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The colour dialog as its main shows it: Default fills in a button per colour.
 */
public class ChartSettingDialogTest {

    static void buttons(Component c, Map<String, AbstractButton> found) {
        if (c instanceof AbstractButton) {
            found.put(c.getName() != null ? c.getName() : ((AbstractButton) c).getText(), (AbstractButton) c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                buttons(child, found);
            }
        }
    }

    static Map<String, AbstractButton> shownButtons() {
        Map<String, AbstractButton> found = new HashMap<String, AbstractButton>();
        for (Window w : Window.getWindows()) {
            if (w instanceof ChartSettingDialog && w.isShowing()) {
                buttons(w, found);
            }
        }
        return found;
    }

    @Test
    public void defaultFillsInTheColours() throws Exception {
        ChartSettingDialog.main(new String[0]);
        for (int i = 0; i < 100 && shownButtons().isEmpty(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> shownButtons().get("Default").doClick());
        Map<String, AbstractButton> buttons = shownButtons();
        for (Map.Entry<String, Color> e : PriceDepthChartPanel.getDefaultColorSetting().entrySet()) {
            assertEquals(e.getKey(), e.getValue(), buttons.get(e.getKey()).getBackground());
        }
        SwingUtilities.invokeAndWait(() -> buttons.get("Cancel").doClick());
        assertTrue(shownButtons().isEmpty());

        new Thread(() -> ChartSettingDialog.showDialog(new JFrame(), "Graph Setting",
                PriceDepthChartPanel.getDefaultColorSetting(), 1)).start();
        for (int i = 0; i < 100 && shownButtons().isEmpty(); i++) {
            Thread.sleep(50);
        }
        for (Window w : Window.getWindows()) {
            if (w instanceof ChartSettingDialog && w.isShowing()) {
                for (Component c : ((ChartSettingDialog) w).getContentPane().getComponents()) {
                    for (Component row : ((Container) c).getComponents()) {
                        if ("SETTING_BA_BIDBARCOLOR".equals(row.getName()) && row instanceof JLabel) {
                            assertEquals("Bid Color", ((JLabel) row).getText());
                        }
                    }
                }
            }
        }
        SwingUtilities.invokeAndWait(() -> shownButtons().get("Cancel").doClick());
    }
}
