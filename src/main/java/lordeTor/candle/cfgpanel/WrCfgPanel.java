/*
 * Builds the settings panel for the Williams %R indicator: one row with a period field, defaulting
 * to 20, and a color button. getInstance returns one shared instance, which talks to the chart's
 * ControlInterface under the key "WR" with sub-index 0. showLines creates the indicator on the
 * given chart and records that index. processConfirm updates that chart's period and color and
 * then saves them, while loadSetting reads saved values into the row before applying them. Profile
 * keys are fixed strings, so one set of Williams %R settings is kept.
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

public class WrCfgPanel
    extends JPanel
    implements CfgPanel {
  private WrLineCfg lcfgWr;
  private static WrCfgPanel wrCfgPanel;
  private CandleConfigFrame parentFrame;
  /**
   * Chart used by processSetting and unshowLines; it stays 0 until showLines records one.
   */
  private int chartIdx;
  private ControlInterface ctrInf;

  private WrCfgPanel(CandleConfigFrame parentFrame) {
    this.parentFrame = parentFrame;
    createPanel();
  }

  /**
   * parentFrame matters only on the first call, which builds the panel; later calls return the
   * same instance.
   */
  public static WrCfgPanel getInstance(CandleConfigFrame parentFrame) {
    if (wrCfgPanel == null)
      wrCfgPanel = new WrCfgPanel(parentFrame);
    return wrCfgPanel;
  }

  @Override
  public String getKey() {
    return "WR";
  }

  /**
   * 初始化畫面
   */
  public void createPanel() {
    this.setLayout(null);
    this.setBorder(BorderFactory.createEtchedBorder());
    // Default period 20 at y = 10; the text field sits 3 pixels above the label and the color
    // button 3 pixels below to line up with it.
    lcfgWr = new WrLineCfg(Color.ORANGE.darker(), 20, 10, parentFrame);
    lcfgWr.add(this);
  }

  public void setChinese() {
    lcfgWr.setChinese("威廉指標：");
  }

  public void setEnglish() {
    lcfgWr.setEnglish("Williams'%R: ");
  }

  @Override
  public void unshowLines() {
    ctrInf = CandleNewFrame.getControlInterface();
    ctrInf.removeLowerIndicators(chartIdx, "WR", 0);
  }

  @Override
  public void showLines(int chartIdx) {
    ctrInf = CandleNewFrame.getControlInterface();
    this.chartIdx = chartIdx;
    // Values come from the row's live widgets, so unsaved edits are drawn too.
    ctrInf.createLowerIndicators(chartIdx, "WR", 0, new Color[]{lcfgWr.getColor()},
        new int[]{lcfgWr.getTypeVal()});
  }

  @Override
  public void processConfirm() {
    // The chart is updated before values are saved, so the saved settings match what was applied.
    processSetting();
    storeSetting();
  }

  private void processSetting() {
    ctrInf = CandleNewFrame.getControlInterface();
    ctrInf.setLowerIndicatorsCfg(chartIdx, "WR", 0,
        new int[]{lcfgWr.getTypeVal()});
    ctrInf.setLowerIndicatorsColor(chartIdx, "WR", 0,
        new Color[]{lcfgWr.getColor()});
  }

  private void storeSetting() {
    lcfgWr.storeSetting();
  }

  public void loadSetting() {
    lcfgWr.loadSetting();
    // processSetting runs even when nothing was stored, pushing the row's defaults to the chart.
    processSetting();
  }

  public class WrLineCfg {
    private JLabel lblType;
    private IntegerTextField input;
    private JLabel lblColor;
    private ColorButton btnColor;
    private int typeVal;

    /**
     * typeVal only seeds the text field; getTypeVal reads the field, not this value.
     */
    public WrLineCfg(Color color, int typeVal, int y, JFrame parentFrame) {
      this.typeVal = typeVal;
      lblType = new JLabel("Williams'%R: ");
      lblType.setBounds(new
          Rectangle(5, y, 110, 16));
      lblType.setForeground(Color.black);
      lblType.setFont(StyledFont.PLAINFONT);
      input = new IntegerTextField(3);
      input.setBounds(new
          Rectangle(110, y - 3, 33, 23));
      input.setText(String.valueOf(typeVal));

      lblColor = new JLabel("Color :");
      lblColor.setBounds(new
          Rectangle(165, y, 50, 16));
      lblColor.setForeground(Color.black);
      lblColor.setFont(StyledFont.PLAINFONT);

      btnColor = new ColorButton(color, parentFrame);
      btnColor.setBounds(new Rectangle(215, y + 3, 10, 10));
    }

    public Color getColor() {
      return btnColor.getColor();
    }

    public int getTypeVal() {
      return input.getValue();
    }

    public void setChinese(String type) {
      lblType.setText(type);
      lblType.setFont(StyledFont.PLAIN_CHINESE);
      lblColor.setText("色彩：");
      lblColor.setFont(StyledFont.PLAIN_CHINESE);
    }

    public void setEnglish(String type) {
      lblType.setText(type);
      lblType.setFont(StyledFont.PLAINFONT);
      lblColor.setText("Color: ");
      lblColor.setFont(StyledFont.PLAINFONT);
    }

    public void add(JPanel panel) {
      panel.add(lblType, null);
      panel.add(input, null);
      panel.add(lblColor, null);
      panel.add(btnColor, null);
    }

    private void storeSetting() {
      // The period is boxed as an Integer so loadSetting can cast it back.
      UserProfile.put("WrLineCfg:typeVal", new Integer(getTypeVal()));
      UserProfile.put("WrLineCfg:color", btnColor.getColor());
    }

    private void loadSetting() {
      Integer typeVal = (Integer) UserProfile.get("WrLineCfg:typeVal");
      Color color = (Color) UserProfile.get("WrLineCfg:color");
      // Both keys must be present; e.g. a stored period of 14 with no stored color is ignored and
      // the row keeps 20.
      if (typeVal != null && color != null) {
        input.setText(typeVal.toString());
        btnColor.setBackground(color);
      }
    }
  }
}
