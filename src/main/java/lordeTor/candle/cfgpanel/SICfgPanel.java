/*
 * Builds the settings panel for the stochastic KD indicator. It has three rows placed at fixed
 * positions: the %K, average %K and average %D periods, with a line color on the first and third
 * rows. getInstance creates one shared instance, which sends row values to the chart's
 * ControlInterface under the key "KD" with sub-index 0. showLines records the chart index that
 * later calls reuse. processConfirm pushes the values to that chart and then saves them to
 * UserProfile, while loadSetting reads saved values back into the rows before pushing them.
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

public class SICfgPanel extends JPanel implements CfgPanel {
  private SILineCfg lcfgSi_1;
  private SILineNcCfg lcfgSi_2;
  private SILineCfg lcfgSi_3;
  /**
   * Shared instance; created by the first getInstance call and returned unchanged afterwards.
   */
  private static SICfgPanel siCfgPanel;
  private CandleConfigFrame parentFrame;
  /**
   * Chart the KD lines belong to; it stays 0 until showLines sets it, so processSetting and
   * unshowLines target chart 0 before then.
   */
  private int chartIdx;
  private ControlInterface ctrInf;

  private SICfgPanel(CandleConfigFrame parentFrame) {
    this.parentFrame = parentFrame;
    createPanel();
  }

  /**
   * The parentFrame argument matters only when the instance is first built; later calls ignore it.
   */
  public static SICfgPanel getInstance(CandleConfigFrame parentFrame) {
    if (siCfgPanel == null)
      siCfgPanel = new SICfgPanel(parentFrame);
    return siCfgPanel;
  }

  @Override
  public String getKey() {
    return "KD";
  }

  /**
   * 初始化畫面
   */
  public void createPanel() {
    // With a null layout every row sets fixed bounds, so rows sit 28 pixels apart (y = 20, 48, 76)
    // and each text field starts 3 pixels above its label.
    this.setLayout(null);
    this.setBorder(BorderFactory.createEtchedBorder());
    // Default periods are 14 for %K, 1 for average %K and 3 for average %D; the y values also form
    // the profile keys SILineCfg:20, SILineCfg:48 and SILineCfg:76.
    lcfgSi_1 = new SILineCfg(Color.ORANGE.darker(), 14, 20, parentFrame);
    lcfgSi_1.add(this);
    lcfgSi_2 = new SILineNcCfg(1, 48, parentFrame);
    lcfgSi_2.add(this);
    lcfgSi_3 = new SILineCfg(Color.CYAN.darker(), 3, 76, parentFrame);
    lcfgSi_3.add(this);
  }

  public void setChinese() {
    lcfgSi_1.setChinese("隨機%K指標：");
    lcfgSi_2.setChinese("隨機平均%K指標：");
    lcfgSi_3.setChinese("隨機平均%D指標：");
  }

  public void setEnglish() {
    lcfgSi_1.setEnglish("Stochastic %K: ");
    lcfgSi_2.setEnglish("Stochastic Avg%K: ");
    lcfgSi_3.setEnglish("Stochastic Avg%D: ");
  }

  @Override
  public void unshowLines() {
    ctrInf = CandleNewFrame.getControlInterface();
    ctrInf.removeLowerIndicators(chartIdx, "KD", 0);
  }

  @Override
  public void showLines(int chartIdx) {
    ctrInf = CandleNewFrame.getControlInterface();
    this.chartIdx = chartIdx;
    // Only two colors are sent because the middle row has no color button; the int array keeps row
    // order %K, Avg%K, Avg%D.
    ctrInf.createLowerIndicators(chartIdx, "KD", 0,
        new Color[]{lcfgSi_1.getColor(), lcfgSi_3.getColor()},
        new int[]{lcfgSi_1.getTypeVal(), lcfgSi_2.getTypeVal(),
        lcfgSi_3.getTypeVal()});
  }

  @Override
  public void processConfirm() {
    // Values are applied to the chart before they are saved, so what gets stored matches what is
    // drawn.
    processSetting();
    storeSetting();
  }

  public void loadSetting() {
    lcfgSi_1.loadSetting();
    lcfgSi_2.loadSetting();
    lcfgSi_3.loadSetting();
    // Rows with nothing stored keep their constructor defaults, and the panel still pushes
    // whatever the rows hold.
    processSetting();
  }

  public void storeSetting() {
    lcfgSi_1.storeSetting();
    lcfgSi_2.storeSetting();
    lcfgSi_3.storeSetting();
  }

  /**
   * 設定指標
   */
  private void processSetting() {
    ctrInf = CandleNewFrame.getControlInterface();
    ctrInf.setLowerIndicatorsCfg(chartIdx, "KD", 0,
        new int[]{lcfgSi_1.getTypeVal(), lcfgSi_2.getTypeVal(),
        lcfgSi_3.getTypeVal()});
    ctrInf.setLowerIndicatorsColor(chartIdx, "KD", 0,
        new Color[]{lcfgSi_1.getColor(), lcfgSi_3.getColor()});
  }

  /**
   * One row with a period field and a color button; its initial label text is replaced by
   * setChinese or setEnglish.
   */
  class SILineCfg {
    private JLabel lblType;
    private IntegerTextField input;
    private JLabel lblColor;
    private ColorButton btnColor;
    private int typeVal;
    private String key;

    public SILineCfg(Color color, int typeVal, int y, JFrame parentFrame) {
      this.typeVal = typeVal;
      // The row's y tells the three rows apart in the profile keys.
      key = "SILineCfg:" + y;
      lblType = new JLabel("Stochastics KD: ");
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

    public void setTypeVal(int typeVal) {
      input.setText(String.valueOf(typeVal));
    }

    public int getTypeVal() {
      // Reads the live text field, so the result includes unsaved edits rather than the
      // constructor's typeVal.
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
      // The period is stored boxed as an Integer because loadSetting casts it back to Integer.
      UserProfile.put(key + ":typeVal", new Integer(getTypeVal()));
      UserProfile.put(key + ":color", btnColor.getColor());
    }

    private void loadSetting() {
      Integer typeVal = (Integer) UserProfile.get(key + ":typeVal");
      Color color = (Color) UserProfile.get(key + ":color");
      // A row restores nothing unless both period and color were stored; e.g. a profile holding
      // only SILineCfg:20:typeVal leaves the %K row at 14 with its default color.
      if (typeVal != null && color != null) {
        input.setText(typeVal.toString());
        btnColor.setBackground(color);
      }
    }
  }

  /**
   * Row without a color control, used for average %K; its key shares the SILineCfg: prefix, and
   * its y of 48 keeps it apart from the other two rows.
   */
  class SILineNcCfg {
    private JLabel lblType;
    private IntegerTextField input;
    private int typeVal;
    private String key;

    public SILineNcCfg(int typeVal, int y, JFrame parentFrame) {
      this.typeVal = typeVal;
      key = "SILineCfg:" + y;
      lblType = new JLabel("Stochastics KD: ");
      lblType.setBounds(new
          Rectangle(5, y, 110, 16));
      lblType.setForeground(Color.black);
      lblType.setFont(StyledFont.PLAINFONT);
      input = new IntegerTextField(3);
      input.setBounds(new
          Rectangle(110, y - 3, 33, 23));
      input.setText(String.valueOf(typeVal));
    }

    public void setTypeVal(int typeVal) {
      input.setText(String.valueOf(typeVal));
    }

    public int getTypeVal() {
      return input.getValue();
    }

    public void setChinese(String type) {
      lblType.setText(type);
      lblType.setFont(StyledFont.PLAIN_CHINESE);
    }

    public void setEnglish(String type) {
      lblType.setText(type);
      lblType.setFont(StyledFont.PLAINFONT);
    }

    public void add(JPanel panel) {
      panel.add(lblType, null);
      panel.add(input, null);
    }

    private void storeSetting() {
      UserProfile.put(key + ":typeVal", new Integer(getTypeVal()));
    }

    private void loadSetting() {
      Integer typeVal = (Integer) UserProfile.get(key + ":typeVal");
      if (typeVal != null) {
        input.setText(typeVal.toString());
      }
    }
  }
}
