/*
 * Builds one tabbed settings panel that holds the per-chart and per-indicator configuration
 * panels, with Confirm and Cancel buttons below them. updateSetting reloads each sub-panel's saved
 * values and caches the candle panel, and processConfirm later redraws that cached panel, so
 * updateSetting has to run before Confirm is pressed. Confirm closes the parent frame, applies the
 * main-chart, auxiliary-chart and candle-stick panels, and then refreshes the chart. setChinese
 * and setEnglish retitle the seven tabs by position, which depends on the add order in jbInit.
 */
package lordeTor.candle.cfgpanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import lordeTor.StyledFont;
import lordeTor.candle.graph.ControlInterface;
import lordeTor.candle.graph.core.CandlePanel;

public class CandleConfigPanel extends JPanel
{
    /**
     * The frame that both buttons dispose; it is the frame passed to the first getInstance call.
     */
    private CandleConfigFrame parentFrame;

    private JTabbedPane jtb = new JTabbedPane();//config panel
    private JPanel controlPanel = new JPanel();

    private JButton cmdConfirm  = new JButton("Confirm");
    private JButton cmdCancel   = new JButton("Cancel");

    //for tabbed pane
    private MaCfgPanel       ma;
    private RsiCfgPanel      rsi;
    private HiLoCfgPanel     hilo;
    private MacdCfgPanel     macd;
    private LowerCfgPanel    lower;
    private VolCfgPanel      vol;
    private WrCfgPanel       wr;
    private SICfgPanel       si;

    /**
     * Shared instance, created lazily and never reset, so the frame argument matters only on the
     * first call.
     */
    private static CandleConfigPanel candleCfgPanel;

    private CandlePanel candlePanel;

    private CandleConfigPanel(CandleConfigFrame papa)
    {
        parentFrame = papa;
        jbInit();
    }

    public static CandleConfigPanel getInstance(CandleConfigFrame papa)
    {
        if (candleCfgPanel == null)
            candleCfgPanel = new CandleConfigPanel(papa);
        return candleCfgPanel;
    }

    /**
     * Returns null until the overload that takes a frame has run once.
     */
    public static CandleConfigPanel getInstance()
    {
        return candleCfgPanel;
    }

    /**
     * Builds a new five-slot array on each call, holding the RSI, MACD, volume, WR and SI panels
     * in that order; the moving-average, auxiliary and candle-stick panels are not included.
     */
    public CfgPanel[] getCfgPanel()
    {
        CfgPanel[]  cfgPanels = new CfgPanel[5];
        cfgPanels[0] = rsi;
        cfgPanels[1] = macd;
        cfgPanels[2] = vol;
        cfgPanels[3] = wr;
        cfgPanels[4] = si;
        return cfgPanels;
    }

    public void updateSetting()
    {
        // processConfirm redraws through this cached reference, so this method must run at least
        // once before Confirm is pressed.
        candlePanel = CandlePanel.getInstance();
        ControlInterface  ctrInf = candlePanel;
        ctrInf.setYPanAllowed(true);      //default y_panning for indicator graph is true

        vol.loadSetting();
        rsi.loadSetting();
        macd.loadSetting();
        ma.loadSetting();
        wr.loadSetting();
        si.loadSetting();

        // The candle-stick panel's loadSetting also reapplies its colors to the chart, not just to
        // its own controls.
        hilo.loadSetting();
    }

    public void setChinese()
    {
        rsi.setChinese();
        ma.setChinese();
        hilo.setChinese();
        macd.setChinese();
        lower.setChinese();
        vol.setChinese();
        wr.setChinese();
        si.setChinese();

        cmdConfirm.setText("確定");
        cmdConfirm.setFont(StyledFont.PLAIN_CHINESE);
        cmdCancel.setText("取消");
        cmdCancel.setFont(StyledFont.PLAIN_CHINESE);

        // Titles are set by index, so indexes 0 to 6 must match the add order in jbInit: main,
        // auxiliary, candle, RSI, MACD, WR, KD.
        jtb.setTitleAt(0, "主圖分析線");

        jtb.setTitleAt(1, "副圖分析線");
        jtb.setTitleAt(2, "陰陽燭圖");
        jtb.setTitleAt(3, "RSI");
        jtb.setTitleAt(4, "MACD");
        jtb.setTitleAt(5, "威廉指標");
        jtb.setTitleAt(6, "隨機KD指標");
        jtb.setFont(StyledFont.PLAIN_CHINESE);
    }

    public void setEnglish()
    {
        rsi.setEnglish();
        ma.setEnglish();
        hilo.setEnglish();
        macd.setEnglish();
        lower.setEnglish();
        vol.setEnglish();
        wr.setEnglish();
        si.setEnglish();

        cmdConfirm.setText("Confirm");
        cmdConfirm.setFont(StyledFont.PLAINFONT);
        cmdCancel.setText("Cancel");
        cmdCancel.setFont(StyledFont.PLAINFONT);

        // Uses the same index mapping as setChinese.
        jtb.setTitleAt(0, "Main Charts");

        jtb.setTitleAt(1, "Auxiliary Charts");
        jtb.setTitleAt(2, "Candle Stick");
        jtb.setTitleAt(3, "RSI");
        jtb.setTitleAt(4, "MACD");
        jtb.setTitleAt(5, "Williams'%R");
        jtb.setTitleAt(6, "Stochastics KD");
        jtb.setFont(StyledFont.PLAINFONT);
    }

    private void jbInit()
    {
//--------------------------------------------------------------------------------------------
//config panel
        this.setLayout(new BorderLayout());
//--------------------------------------------------------------------------------------------
// tabbed pane content
        ma       = MaCfgPanel.getInstance(parentFrame);
        hilo     = HiLoCfgPanel.getInstance(parentFrame);
        rsi      = RsiCfgPanel.getInstance(parentFrame);
        macd     = MacdCfgPanel.getInstance(parentFrame);
        lower    = LowerCfgPanel.getInstance(parentFrame);
        vol      = VolCfgPanel.getInstance(parentFrame);
        wr       = WrCfgPanel.getInstance(parentFrame);
        si       = SICfgPanel.getInstance(parentFrame);

//--------------------------------------------------------------------------------------------
//set up tab panel
        jtb.add(ma,    "Main Charts");
        jtb.add(lower, "Auxiliary Charts");
        jtb.add(hilo,  "Candle Stick");

        jtb.add(rsi, "RSI");
        jtb.add(macd, "MACD");
        jtb.add(wr, "WR");
        jtb.add(si, "KD");

        add(jtb, BorderLayout.CENTER);
//--------------------------------------------------------------------------------------------
//set up control panel
        add(controlPanel, BorderLayout.SOUTH);
        controlPanel.add(cmdConfirm);
        controlPanel.add(cmdCancel);

        cmdCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processCancel();
            }
        });

        cmdConfirm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                processConfirm();
            }
        });
    }

    private void processCancel()
    {
        // Closes the window without applying any sub-panel settings.
        parentFrame.dispose();
    }

    private void processConfirm()
    {
        try
        {
            // The frame is disposed first, so it closes even if one of the apply steps below
            // throws.
            processCancel();

            // Only these three panels are applied on Confirm; the indicator panels returned by
            // getCfgPanel are not called here.
            ma.processConfirm();
            lower.processConfirm();
            hilo.processConfirm();

            // Redraws the candle chart after the three panels have pushed their settings.
            candlePanel.xRangeChanged(false);
        }
        catch (Exception e)
        {
            // Any failure, such as a candle panel not yet cached, is printed to standard output
            // and otherwise ignored, with the frame already closed.
            e.printStackTrace(System.out);
        }
    }
}
