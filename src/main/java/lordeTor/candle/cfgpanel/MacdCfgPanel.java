/*
 * Holds the MACD settings panel: three integer fields for the fast, slow and signal periods and
 * three color buttons, laid out absolutely in one shared instance. processConfirm and loadSetting
 * both run processSetting. It copies the widget values into the val fields and pushes them to the
 * chart control interface, creating the MACD indicator on its first run and updating it after
 * that. processConfirm then writes the values to UserProfile, and loadSetting reads them back into
 * the widgets before applying them. showLines and unshowLines add or remove the indicator on a
 * given chart using the last applied values.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.ColorButton;
import lordeTor.IntegerTextField;
import lordeTor.StyledFont;
import lordeTor.UserProfile;
import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.graph.ControlInterface;

/**
 * MACD 指標設定面板
 */
@SuppressWarnings("serial")
public class MacdCfgPanel extends JPanel implements CfgPanel {

	/**
	 * Applied periods start at 12/26/9 and change only in processSetting, which also falls back to
	 * these same numbers when a field does not parse.
	 */
	public int valMacdFast = 12;
	public int valMacdSlow = 26;
	public int valMacdSignal = 9;

	public IntegerTextField macdInputFast;
	public IntegerTextField macdInputSlow;
	public IntegerTextField macdInputSignal;
	public JLabel lblMacdFast;
	public JLabel lblMacdSlow;
	public JLabel lblMacdSignal;
	public JLabel lblMacdDiv;
	public ColorButton colorMacdFastSlow;
	public ColorButton colorMacdSignal;
	public ColorButton colorMacdDiv;
	/**
	 * Applied colors are read back from the color buttons' backgrounds in processSetting; until
	 * then they hold the darkened defaults set in createPanel.
	 */
	public Color valColorFastSlow;
	public Color valColorSignal;
	public Color valColorDiv;
	private JLabel lblColorFastSlow;
	private JLabel lblColorSignal;
	private JLabel lblColorDiv;

	
	private CandleConfigFrame parentFrame;
	private static MacdCfgPanel macdPanel;

	private ControlInterface ctrInf;
	/**
	 * The chart that showLines last used; unshowLines and every processSetting call after the
	 * first target it, while the first processSetting call always creates the indicator on chart
	 * 2, matching this starting value.
	 */
	private int chartIdx = 2; // 供指標mode 使用
	/**
	 * True until the first processSetting call, which decides between creating the indicator and
	 * updating the existing one.
	 */
	private boolean isStartup = true;

	@Override
	public String getKey(){
		return "MACD";
	}
	
	private MacdCfgPanel(CandleConfigFrame parentFrame) {
		this.parentFrame = parentFrame;
		createPanel();
	}

	/**
	 * Lazily creates the one shared panel; the parentFrame argument is used only on the first call
	 * and ignored after that.
	 */
	public static MacdCfgPanel getInstance(CandleConfigFrame parentFrame) {
		if (macdPanel == null) {
			macdPanel = new MacdCfgPanel(parentFrame);
		}
		return macdPanel;
	}

	public void setChinese() {
		lblMacdFast.setText("快線：");
		lblMacdFast.setFont(StyledFont.PLAIN_CHINESE);
		lblMacdSlow.setText("慢線：");
		lblMacdSlow.setFont(StyledFont.PLAIN_CHINESE);
		lblMacdSignal.setText("信號線：");
		lblMacdSignal.setFont(StyledFont.PLAIN_CHINESE);
		lblMacdDiv.setText("差距：");
		lblMacdDiv.setFont(StyledFont.PLAIN_CHINESE);
		lblColorFastSlow.setText("色彩：");
		lblColorFastSlow.setFont(StyledFont.PLAIN_CHINESE);
		lblColorSignal.setText("色彩：");
		lblColorSignal.setFont(StyledFont.PLAIN_CHINESE);
		lblColorDiv.setText("色彩：");
		lblColorDiv.setFont(StyledFont.PLAIN_CHINESE);
	}

	public void setEnglish() {
		lblMacdFast.setText("Fast: ");
		lblMacdFast.setFont(StyledFont.PLAINFONT);
		lblMacdSlow.setText("Slow: ");
		lblMacdSlow.setFont(StyledFont.PLAINFONT);
		lblMacdSignal.setText("Signal: ");
		lblMacdSignal.setFont(StyledFont.PLAINFONT);
		lblMacdDiv.setText("Diff: ");
		lblMacdDiv.setFont(StyledFont.PLAINFONT);
		lblColorFastSlow.setText("Color: ");
		lblColorFastSlow.setFont(StyledFont.PLAINFONT);
		lblColorSignal.setText("Color: ");
		lblColorSignal.setFont(StyledFont.PLAINFONT);
		lblColorDiv.setText("Color: ");
		lblColorDiv.setFont(StyledFont.PLAINFONT);
	}

	/**
	 * Builds the widgets with absolute bounds (null layout) in rows at y 10, 38, 66 and 94. Fast
	 * and slow share the one color button on the first row, and the Diff row has a label and a
	 * color button but no number field.
	 */
	private void createPanel() {

		lblMacdFast = new JLabel("Fast: ");
		lblMacdFast.setBounds(new Rectangle(5, 10, 100, 16));
		lblMacdFast.setForeground(Color.black);
		lblMacdFast.setFont(StyledFont.PLAINFONT);

		lblMacdSlow = new JLabel("Slow: ");
		lblMacdSlow.setBounds(new Rectangle(5, 38, 100, 16));
		lblMacdSlow.setForeground(Color.black);
		lblMacdSlow.setFont(StyledFont.PLAINFONT);

		lblMacdSignal = new JLabel("Signal: ");
		lblMacdSignal.setBounds(new Rectangle(5, 66, 100, 16));
		lblMacdSignal.setForeground(Color.black);
		lblMacdSignal.setFont(StyledFont.PLAINFONT);
		
		lblMacdDiv = new JLabel("Diff: ");
		lblMacdDiv.setBounds(new Rectangle(5, 94, 100, 16));
		lblMacdDiv.setForeground(Color.black);
		lblMacdDiv.setFont(StyledFont.PLAINFONT);
		
		// Field texts match the val defaults, so a first processSetting with nothing stored
		// applies 12/26/9.
		macdInputFast = new IntegerTextField(3);
		macdInputFast.setBounds(new Rectangle(110, 7, 33, 23));
		macdInputFast.setText("12");

		macdInputSlow = new IntegerTextField(3);
		macdInputSlow.setBounds(new Rectangle(110, 35, 33, 23));
		macdInputSlow.setText("26");

		macdInputSignal = new IntegerTextField(3);
		macdInputSignal.setBounds(new Rectangle(110, 63, 33, 23));
		macdInputSignal.setText("9");

		lblColorFastSlow = new JLabel("Color: ");
		lblColorFastSlow.setBounds(new Rectangle(165, 10, 50, 16));
		lblColorFastSlow.setForeground(Color.black);
		lblColorFastSlow.setFont(StyledFont.PLAINFONT);

		lblColorSignal = new JLabel("Color: ");
		lblColorSignal.setBounds(new Rectangle(165, 66, 50, 16));
		lblColorSignal.setForeground(Color.black);
		lblColorSignal.setFont(StyledFont.PLAINFONT);
		
		lblColorDiv = new JLabel("Color: ");
		lblColorDiv.setBounds(new Rectangle(165, 94, 50, 16));
		lblColorDiv.setForeground(Color.black);
		lblColorDiv.setFont(StyledFont.PLAINFONT);
	
		valColorFastSlow = Color.RED.darker();
		valColorSignal = Color.GREEN.darker();
		valColorDiv = Color.BLUE.darker();

		// Each button starts with its val field's color; processSetting later reads the chosen
		// color back through getBackground.
		colorMacdFastSlow = new ColorButton(valColorFastSlow, parentFrame);
		colorMacdFastSlow.setBounds(new Rectangle(215, 13, 10, 10));

		colorMacdSignal = new ColorButton(valColorSignal, parentFrame);
		colorMacdSignal.setBounds(new Rectangle(215, 69, 10, 10));
		
		colorMacdDiv = new ColorButton(valColorDiv, parentFrame);
		colorMacdDiv.setBounds(new Rectangle(215, 97, 10, 10));
		
		setLayout(null);
		setBorder(BorderFactory.createEtchedBorder());
		add(lblMacdFast, null);
		add(macdInputFast, null);
		add(lblColorFastSlow, null);
		add(colorMacdFastSlow, null);

		add(lblMacdSlow, null);
		add(macdInputSlow, null);
		add(lblColorSignal, null);
		add(colorMacdSignal, null);

		add(lblMacdSignal, null);
		add(macdInputSignal, null);

		add(lblColorDiv, null);
		add(lblMacdDiv, null);
		add(colorMacdDiv, null);

	}

	/**
	 * 移除MACD 指標圖型
	 */
	@Override
	public void unshowLines() {
		// Fetches the control interface on each call, then removes MACD entry 0 from the chart
		// last passed to showLines, or from chart 2 if showLines never ran.
		ctrInf = CandleNewFrame.getControlInterface();
		ctrInf.removeLowerIndicators(chartIdx, "MACD", 0);
	}

	/**
	 * 顯示MACD 指標圖型
	 */
	@Override
	public void showLines(int chartIdx) {
		ctrInf = CandleNewFrame.getControlInterface();
		this.chartIdx = chartIdx;
		// Colors are ordered fast/slow, signal, diff, and periods are ordered fast, slow, signal;
		// processSetting passes both arrays in the same order.
		ctrInf.createLowerIndicators(chartIdx, "MACD", 0, new Color[] { valColorFastSlow, valColorSignal, valColorDiv }, new int[] { valMacdFast, valMacdSlow, valMacdSignal });
	}
	
	@Override
	public void processConfirm() {
		// Applies before storing, so the profile gets the parsed and defaulted values rather than
		// the raw field text.
		processSetting(); 
		storeSetting(); // 記錄設定值
	}
	
	private void processSetting() { 

		ctrInf = CandleNewFrame.getControlInterface();

		valColorFastSlow = colorMacdFastSlow.getBackground();
		valColorSignal = colorMacdSignal.getBackground();
		valColorDiv = colorMacdDiv.getBackground();
		
		// A field that does not parse resets only that period: empty slow text gives 26 while fast
		// and signal keep their typed values. Parsed numbers are not range-checked, so 0, or slow
		// below fast, passes through.
		try {
			valMacdFast = Integer.parseInt(macdInputFast.getText());
		} catch (Exception e) {
			valMacdFast = 12;
		}
		
		try {
			valMacdSlow = Integer.parseInt(macdInputSlow.getText());
		} catch (Exception e) {
			valMacdSlow = 26;
		}
		try {
			valMacdSignal = Integer.parseInt(macdInputSignal.getText());
		} catch (Exception e) {
			valMacdSignal = 9;
		}

		// The first call creates MACD entry 0 on chart 2; later calls update the parameters and
		// then the colors of entry 0 on chartIdx instead of creating another.
		if (isStartup) {
			ctrInf.createLowerIndicators(2, "MACD", 0, new Color[] { valColorFastSlow, valColorSignal, valColorDiv }, new int[] { valMacdFast, valMacdSlow, valMacdSignal });
			isStartup = false;
		} else {

			ctrInf.setLowerIndicatorsCfg(chartIdx, "MACD", 0, new int[] { valMacdFast, valMacdSlow, valMacdSignal });
			ctrInf.setLowerIndicatorsColor(chartIdx, "MACD", 0, new Color[] { valColorFastSlow, valColorSignal, valColorDiv });
			
		}

	}

	/**
	 * 設定值存入userprofile , 利用UserProfile作為暫存的資料庫
	 */
	private void storeSetting() {
		// Periods are boxed as Integer and colors are stored as Color under the MacdCfgPanel:
		// keys; loadSetting casts them back using the same keys.
		UserProfile.put("MacdCfgPanel:valMacdFast", new Integer(valMacdFast));
		UserProfile.put("MacdCfgPanel:valMacdSlow", new Integer(valMacdSlow));
		UserProfile.put("MacdCfgPanel:valMacdSignal",
				new Integer(valMacdSignal));
		UserProfile.put("MacdCfgPanel:valColorFastSlow", valColorFastSlow);
		UserProfile.put("MacdCfgPanel:valColorSignal", valColorSignal);
		UserProfile.put("MacdCfgPanel:valColorDiv", valColorDiv);

	}

	/**
	 * 利用userprofile 將設定值取出當作預設值 並更新
	 */
	public void loadSetting() {

		Integer valFast = (Integer) UserProfile
				.get("MacdCfgPanel:valMacdFast");
		Integer valSlow = (Integer) UserProfile
				.get("MacdCfgPanel:valMacdSlow");
		Integer valSignal = (Integer) UserProfile
				.get("MacdCfgPanel:valMacdSignal");

		Color colorFastSlow = (Color) UserProfile
				.get("MacdCfgPanel:valColorFastSlow");
		Color colorSignal = (Color) UserProfile
				.get("MacdCfgPanel:valColorSignal");
		Color colorDiv = (Color) UserProfile
				.get("MacdCfgPanel:valColorDiv");
		
		// Stored values are used only when all six keys are present; otherwise the widgets keep
		// their current contents.
		if (valFast != null && valSlow != null && valSignal != null
				&& colorFastSlow != null && colorSignal != null
				&& colorDiv != null) {

			macdInputFast.setText(valFast.toString());
			macdInputSlow.setText(valSlow.toString());
			macdInputSignal.setText(valSignal.toString());

			colorMacdFastSlow.setBackground(colorFastSlow);

			colorMacdSignal.setBackground(colorSignal);
			
			colorMacdDiv.setBackground(colorDiv);

		}
		// Runs even when nothing was stored, so loading also creates or updates the indicator from
		// whatever the widgets hold; nothing is written back to UserProfile here.
		processSetting();
	}
}
