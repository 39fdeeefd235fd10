/*
 * Builds the panel that sets the color of the volume indicator, drawn in a lower chart under the
 * key "VOL" with sub-index 0. getInstance hands out one shared instance. Its single row has a
 * label and a color button but no period. The isStartup flag decides whether processSetting
 * creates the indicator or only recolors it, so the first loadSetting or processConfirm creates it
 * on chart 0. showLines and storeSetting use the row's color field, which only processSetting and
 * loadSetting refresh.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.ColorButton;
import lordeTor.IntegerTextField;
import lordeTor.StyledFont;
import lordeTor.UserProfile;
import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.graph.ControlInterface;

public class VolCfgPanel
    extends JPanel
    implements CfgPanel {
  private VolLineCfg lcfgVOL;
  private static VolCfgPanel volCfgPanel;
  private CandleConfigFrame parentFrame;
  private ControlInterface ctrInf;
  /**
   * Stays 0 until showLines sets it, which matches the chart where the first processSetting
   * creates the indicator.
   */
  private int chartIdx = 0;
  private boolean isStartup = true;

  private VolCfgPanel(CandleConfigFrame parentFrame) {
    this.parentFrame = parentFrame;
    createPanel();
  }

  public static VolCfgPanel getInstance(CandleConfigFrame parentFrame) {
    if (volCfgPanel == null)
      volCfgPanel = new VolCfgPanel(parentFrame);
    return volCfgPanel;
  }

  /**
   * 初始化畫面
   */
  public void createPanel() {
    this.setLayout(null);
    this.setBorder(BorderFactory.createEtchedBorder());
    // Default color is a darker green, and the row sits at y = 10 on the null-layout panel.
    lcfgVOL = new VolLineCfg(Color.GREEN.darker(), 10, parentFrame);
    lcfgVOL.add(this);
  }

  public void setChinese() {
    lcfgVOL.setChinese("成交量顏色：");
  }

  public void setEnglish() {
    lcfgVOL.setEnglish("VOL Color:");
  }

  @Override
  public void processConfirm() {
    // processSetting must run first because it copies the button background into the color field
    // that storeSetting saves; reversed, the previous color would be stored.
    processSetting();
    lcfgVOL.storeSetting();
  }

  @Override
  public String getKey() {
    return "VOL";
  }

  private void processSetting() {
    ctrInf = CandleNewFrame.getControlInterface();
    Color color = lcfgVOL.btnColor.getBackground();
    lcfgVOL.color = color;
    // The first call creates "VOL" on chart 0. Later calls set the color on chartIdx. Both take
    // the button's background.
    if (isStartup){
      ctrInf.createLowerIndicators(0, "VOL", 0, new Color[]{color}, null);
    }else{
      ctrInf.setLowerIndicatorsColor(chartIdx, "VOL", 0, new Color[]{color});
    }
    isStartup = false;
  }

  public void loadSetting() {
    lcfgVOL.loadSetting();
    processSetting();
  }

  @Override
  public void unshowLines() {
    ctrInf = CandleNewFrame.getControlInterface();
    ctrInf.removeLowerIndicators(chartIdx, "VOL", 0);
  }

  @Override
  public void showLines(int chartIdx) {
    ctrInf = CandleNewFrame.getControlInterface();
    this.chartIdx = chartIdx;
    // This uses the color field, which holds the button's color as last applied.
    ctrInf.createLowerIndicators(chartIdx, "VOL", 0, new Color[]{lcfgVOL.color}, null);
  }

  public class VolLineCfg
  {
    public JLabel            lblType  = new JLabel("Vol Color:");
    public ColorButton       btnColor;
    public Color             color;
    public IntegerTextField  input ;

    public VolLineCfg(Color  color, int y, JFrame parentFrame)
    {
      lblType.setBounds(new Rectangle(5, y, 110, 16));
      lblType.setForeground(Color.black);
      lblType.setFont(StyledFont.PLAINFONT);

      btnColor = new ColorButton(color, parentFrame);
      btnColor.setBounds(new Rectangle(215, y+3, 10, 10));
      this.color = color;
    }

    public void setChinese(String type)
    {
      lblType.setText(type);
      lblType.setFont(StyledFont.PLAIN_CHINESE);
    }

    public void setEnglish(String type)
    {
      lblType.setText(type);
      lblType.setFont(StyledFont.PLAINFONT);
    }

    public void add(JPanel panel)
    {
      panel.add(lblType,  null);
      panel.add(btnColor, null);
    }

    public void storeSetting()
    {
      UserProfile.put("VolLineCfg:Color",  color) ;
    }

    public void loadSetting()
    {
      // A stored color sets both the field and the button background, so the processSetting call
      // that follows in loadSetting reads the same value back.
      Color c = (Color)UserProfile.get("VolLineCfg:Color");
      if (c != null) {
        color = c;
        btnColor.setBackground(c);
      }
    }
  }
}
