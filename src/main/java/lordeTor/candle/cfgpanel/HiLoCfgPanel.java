/*
 * Settings tab for the main price chart: display mode (candles or bars), colors for rising
 * candles, falling candles and bar lines, and one shared alpha value. processConfirm builds
 * translucent colors from the buttons and the slider, sends them to the chart through the control
 * interface, and then saves them to the user profile. loadSetting restores the controls from the
 * profile and reapplies them. The applied colors are kept in public static fields, and the panel
 * is a single lazily created instance whose controls are built once in the constructor.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lordeTor.ColorButton;
import lordeTor.StyledFont;
import lordeTor.UserProfile;
import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.graph.ControlInterface;
import lordeTor.candle.graph.RENDERER;

public class HiLoCfgPanel extends JPanel
{
    /**
     * Shared instance; the frame argument takes effect only on the first getInstance call.
     */
    private static HiLoCfgPanel hiLoCfgPanel;

    private CandleConfigFrame parentFrame;

    //for chart style
    private ColorButton  colorPosCandle;
    private ColorButton  colorNegCandle;
    private ColorButton  colorCandleBar;

    private JLabel   lblCandleMode;
    private JLabel   lblTransparent;
    private JLabel   lblTransValue;
    private JLabel   lblColorPos;
    private JLabel   lblColorNeg;
    private JLabel   lblColorBar;
    private JComboBox comboMode;
    private JSlider  transSlider;

    /**
     * Last applied colors, alpha included; null until processSetting has run.
     */
    public static Color colorPos;
    public static Color colorNeg;
    public static Color colorBar;

    /**
     * Slider value from 0 to 255, used as alpha; the Integer objects are the values stored in the
     * profile.
     */
    private Integer transValue;
    private Integer candleMode;

    private HiLoCfgPanel(CandleConfigFrame parentFrame)
    {
        this.parentFrame = parentFrame;
        createHiLoPanel();
    }

    public static HiLoCfgPanel getInstance(CandleConfigFrame parentFrame)
    {
        if (hiLoCfgPanel == null)
            hiLoCfgPanel = new HiLoCfgPanel(parentFrame);
        return hiLoCfgPanel;
    }

    /**
     * Rebuilding the combo items resets the selection to index 0, candle mode; the item order must
     * stay candle first, bar second.
     */
    public void setChinese()
    {
        lblCandleMode.setText("陰陽燭圖顯示模式: ");
        lblCandleMode.setFont(StyledFont.PLAIN_CHINESE);
        lblColorPos.setText("陽燭色彩: ");
        lblColorPos.setFont(StyledFont.PLAIN_CHINESE);
        lblColorNeg.setText("陰燭色彩: ");
        lblColorNeg.setFont(StyledFont.PLAIN_CHINESE);
        lblColorBar.setText("棒形圖色彩: ");
        lblColorBar.setFont(StyledFont.PLAIN_CHINESE);
        lblTransparent.setText("透明度: ");
        lblTransparent.setFont(StyledFont.PLAIN_CHINESE);

        comboMode.removeAllItems();
        comboMode.addItem("陰陽燭圖");
        comboMode.addItem("棒形圖");
        comboMode.setFont(StyledFont.PLAIN_CHINESE);
    }

    public void setEnglish()
    {
        lblCandleMode.setText("Candle Stick Mode: ");
        lblCandleMode.setFont(StyledFont.PLAINFONT);
        lblColorPos.setText("Positive Color: ");
        lblColorPos.setFont(StyledFont.PLAINFONT);
        lblColorNeg.setText("Negative Color: ");
        lblColorNeg.setFont(StyledFont.PLAINFONT);
        lblColorBar.setText("Bar Line Color: ");
        lblColorBar.setFont(StyledFont.PLAINFONT);
        lblTransparent.setText("Transparency: ");
        lblTransparent.setFont(StyledFont.PLAINFONT);

        comboMode.removeAllItems();
        comboMode.addItem("Candle Stick");
        comboMode.addItem("Bar Chart");
        comboMode.setFont(StyledFont.PLAINFONT);
    }

    public void createHiLoPanel()
    {
        // With a null layout, every control below is placed by absolute bounds.
        this.setLayout(null);

        //for chart style
        Color _colorPosCandle = Color.red;
        Color _colorNegCandle = Color.blue;
        Color _colorCandleBar = Color.black;

        // processSetting treats index 0 as candles and any other index as bars.
        comboMode = new JComboBox(new String[]{"Candle Stick","Bar Chart"});
        comboMode.setBounds(new Rectangle(130, 6, 120, 25));
        comboMode.setForeground(Color.black);
        comboMode.setBackground(Color.white);

        lblCandleMode = new JLabel("Candle Stick Mode: ");
        lblCandleMode.setBounds(new Rectangle(6, 6, 120, 23));
        lblCandleMode.setForeground(Color.black);

        colorPosCandle = new ColorButton(_colorPosCandle,parentFrame);
        colorPosCandle.setBounds(new Rectangle(130, 37, 10, 10));

        lblColorPos = new JLabel("Positive Candle Color: ");
        lblColorPos.setBounds(new Rectangle(6, 34, 126, 19));
        lblColorPos.setForeground(Color.black);

        colorNegCandle = new ColorButton(_colorNegCandle,parentFrame);
        colorNegCandle.setBounds(new Rectangle(130, 64, 10, 10));

        lblColorNeg = new JLabel("Negative Candle Color: ");
        lblColorNeg.setBounds(new Rectangle(6, 61, 130, 19));
        lblColorNeg.setForeground(Color.black);

        colorCandleBar = new ColorButton(_colorCandleBar,parentFrame);
        colorCandleBar.setBounds(new Rectangle(130, 90, 10, 10));

        lblColorBar = new JLabel("Bar Line Color: ");
        lblColorBar.setBounds(new Rectangle(6, 87, 86, 19));
        lblColorBar.setForeground(Color.black);

        lblTransparent = new JLabel("Transparency: ");
        lblTransparent.setBounds(new Rectangle(6, 113, 86, 13));
        lblTransparent.setForeground(Color.black);

        lblTransValue = new JLabel("100%");
        lblTransValue.setBounds(new Rectangle(230, 113, 50, 20));
        lblTransValue.setForeground(Color.black);

        // The 0 to 255 range matches a Color alpha component; the slider starts at 255, fully
        // opaque.
        transSlider = new JSlider(JSlider.HORIZONTAL, 0, 255, 255);
        transSlider.setBounds(new Rectangle(130, 113, 90, 20));
        transSlider.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent ce)
            {
                // Shows the slider as a percentage of its maximum: 128 gives 128/255*100 = 50.2,
                // rounded to 50%.
                int tempTransValue = Math.round((float) transSlider.getValue() / (float) transSlider.getMaximum() * 100);
                lblTransValue.setText(tempTransValue + "%");
            }
        });

        this.add(colorCandleBar);
        this.add(lblCandleMode);
        this.add(comboMode);
        this.add(lblColorPos);
        this.add(lblColorNeg);
        this.add(colorPosCandle);
        this.add(colorNegCandle);
        this.add(lblColorBar);
        this.add(lblTransparent);
        this.add(transSlider);
        this.add(lblTransValue);
    }

    /**
     * Applies first and then saves, so the stored fields hold the values just applied.
     */
    public void processConfirm()
    {
        processSetting();
        storeSetting();
    }

    private void processSetting()
    {
        // The chart controller is fetched from the main frame on every call, not from the panel's
        // own candle panel.
        ControlInterface ctrInf = CandleNewFrame.getControlInterface();

        // The slider's alpha replaces the alpha of each button color: a pure red button with the
        // slider at 128 gives Color(255, 0, 0, 128).
        transValue = new Integer(transSlider.getValue());
        colorPos = new Color(colorPosCandle.getBackground().getRed(),
                             colorPosCandle.getBackground().getGreen(), colorPosCandle.getBackground().getBlue(), transValue.intValue());
        colorNeg = new Color(colorNegCandle.getBackground().getRed(),
                             colorNegCandle.getBackground().getGreen(), colorNegCandle.getBackground().getBlue(), transValue.intValue());
        colorBar = new Color(colorCandleBar.getBackground().getRed(),
                             colorCandleBar.getBackground().getGreen(), colorCandleBar.getBackground().getBlue(), transValue.intValue());
        candleMode = new Integer(comboMode.getSelectedIndex());

        // Both branches send the same array, bar line first, then rising, then falling; only the
        // renderer differs.
        if (comboMode.getSelectedIndex() == 0)//candle graph
        {
            ctrInf.setUpperIndicatorsColor("MAIN_GRAPH", RENDERER.CANDLE, new Color[]
                                            {colorBar,colorPos, colorNeg});
        }
        else //bar graph
        {
            ctrInf.setUpperIndicatorsColor("MAIN_GRAPH", RENDERER.HLOC, new Color[]
                                            {colorBar, colorPos, colorNeg});
        }
    }

    private void storeSetting()
    {
        // Keys carry a class-name prefix, and values are stored as Integer and Color objects that
        // loadSetting casts back.
        UserProfile.put("HiLoCfgPanel:candleMode", candleMode);
        UserProfile.put("HiLoCfgPanel:transValue", transValue);
        UserProfile.put("HiLoCfgPanel:colorPos", colorPos);
        UserProfile.put("HiLoCfgPanel:colorNeg", colorNeg);
        UserProfile.put("HiLoCfgPanel:colorBar", colorBar);
    }

    public void loadSetting()
    {
        // These locals shadow the fields; the fields change only when processSetting runs below.
        Integer candleMode = (Integer) UserProfile.get("HiLoCfgPanel:candleMode");
        Integer transValue = (Integer) UserProfile.get("HiLoCfgPanel:transValue");
        Color colorPos = (Color) UserProfile.get("HiLoCfgPanel:colorPos");
        Color colorNeg = (Color) UserProfile.get("HiLoCfgPanel:colorNeg");
        Color colorBar = (Color) UserProfile.get("HiLoCfgPanel:colorBar");

        // All five keys must be present; if any is missing, the controls keep their current
        // values, which are the defaults on the first run.
        if (candleMode != null && transValue != null && colorPos != null &&
            colorNeg != null && colorBar != null)
        {
            try
            {
                comboMode.setSelectedIndex(candleMode);
                // Setting the slider fires its change listener, so the percentage label updates as
                // well.
                transSlider.setValue(transValue);
                colorPosCandle.setBackground(colorPos);
                colorNegCandle.setBackground(colorNeg);
                colorCandleBar.setBackground(colorBar);
            }
            catch (java.lang.ClassCastException e){}
        }
        // Runs whether or not anything was stored, so the chart gets colors from the current
        // controls; nothing is written back to the profile here.
        processSetting();
    }
}
