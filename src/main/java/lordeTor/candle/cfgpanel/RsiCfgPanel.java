/*
 * Holds the RSI settings panel for two RSI lines, entries 0 and 1, which share one upper and one
 * lower bound; each line has a period field, a color button and a checkbox that enables it.
 * processConfirm and loadSetting both run processSetting. It validates the fields, copies them
 * into the val fields and creates or updates the enabled lines through the chart control
 * interface. processConfirm then saves everything to UserProfile, and loadSetting restores it into
 * the widgets before applying it. showLines and unshowLines add or remove both lines on a chart
 * using the last applied values.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.ColorButton;
import lordeTor.IntegerTextField;
import lordeTor.StyledFont;
import lordeTor.UserProfile;
import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.graph.ControlInterface;

/**
 * RSI 指標設定面板
 */
@SuppressWarnings("serial")
public class RsiCfgPanel extends JPanel implements CfgPanel {

	private int valRsiA = 9;
	private int valRsiB = 14;
	private int valRsiUp = 80;
	private int valRsiDown = 20;

	
	private IntegerTextField rsiInputA;
	private IntegerTextField rsiInputB;
	private IntegerTextField rsiInputUp;
	private IntegerTextField rsiInputDown;
	private JLabel lblRsiA;
	private JLabel lblRsiB;
	private JLabel lblRsiUp;
	private JLabel lblRsiDown;
	private ColorButton colorRsiA;
	private ColorButton colorRsiB;
	/**
	 * When a box is unchecked, processSetting neither reads that line's period and color nor
	 * creates or updates its entry, but storeSetting still saves the line's last applied values
	 * and the unchecked state.
	 */
	private JCheckBox chkRSI_A;
	private JCheckBox chkRSI_B;


	private Color valColorA;
	private Color valColorB;
	

	private JLabel lblColorA;
	private JLabel lblColorB;
	
	private CandleConfigFrame parentFrame;
	private static RsiCfgPanel rsiPanel;

	private ControlInterface ctrInf;
	/**
	 * Chart used by showLines and unshowLines, and by processSetting after the first call, which
	 * creates the lines on chart 1.
	 */
	private int chartIdx = 1; // 供指標mode 使用
	/**
	 * Cleared at the end of the first processSetting call even if no line was enabled; after that,
	 * processSetting only updates entries and never creates them.
	 */
	private boolean isStartup = true;

	@Override
	public String getKey(){
		return "RSI";
	}
	
	private RsiCfgPanel(CandleConfigFrame parentFrame) {
		this.parentFrame = parentFrame;
		createRsiPanel();
	}

	/**
	 * Lazily creates the one shared panel; the parentFrame argument matters only on the first
	 * call.
	 */
	public static RsiCfgPanel getInstance(CandleConfigFrame parentFrame) {
		if (rsiPanel == null) {
			rsiPanel = new RsiCfgPanel(parentFrame);
		}
		return rsiPanel;
	}

	public void setChinese() {
		lblRsiA.setText("強弱指數 1: ");
		lblRsiB.setText("強弱指數 2: ");
		lblRsiUp.setText("強弱指數 上線: ");
		lblRsiDown.setText("強弱指數 下線: ");
		lblRsiA.setFont(StyledFont.PLAIN_CHINESE);
		lblRsiB.setFont(StyledFont.PLAIN_CHINESE);
		lblRsiUp.setFont(StyledFont.PLAIN_CHINESE);
		lblRsiDown.setFont(StyledFont.PLAIN_CHINESE);
		lblColorA.setFont(StyledFont.PLAIN_CHINESE);
		lblColorB.setFont(StyledFont.PLAIN_CHINESE);
		lblColorA.setText("色彩：");
		lblColorB.setText("色彩：");
	}

	public void setEnglish() {
		lblRsiA.setText("RSI 1: ");
		lblRsiB.setText("RSI 2: ");
		lblRsiUp.setText("RSI Up: ");
		lblRsiDown.setText("RSI Down: ");
		lblColorA.setText("Color: ");
		lblColorB.setText("Color: ");
		lblColorA.setFont(StyledFont.PLAINFONT);
		lblColorB.setFont(StyledFont.PLAINFONT);
		lblRsiA.setFont(StyledFont.PLAINFONT);
		lblRsiB.setFont(StyledFont.PLAINFONT);
		lblRsiUp.setFont(StyledFont.PLAINFONT);
		lblRsiDown.setFont(StyledFont.PLAINFONT);
	}

	/**
	 * Absolute layout: rows at y 10 and 38 hold the two lines (field, color label, color button,
	 * and checkbox at x 240), the upper bound sits at y 66 and the lower bound at y 94.
	 */
	private void createRsiPanel() {

		lblColorA = new JLabel("Color: ");
		lblColorA.setBounds(new Rectangle(165, 10, 63, 16));
		lblColorA.setForeground(Color.black);
		lblColorA.setFont(StyledFont.PLAINFONT);

		lblColorB = new JLabel("Color: ");
		lblColorB.setBounds(new Rectangle(165, 38, 63, 16));
		lblColorB.setForeground(Color.black);
		lblColorB.setFont(StyledFont.PLAINFONT);

		lblRsiA = new JLabel("RSI 1: ");
		lblRsiA.setBounds(new Rectangle(5, 10, 100, 16));
		lblRsiA.setForeground(Color.black);
		lblRsiA.setFont(StyledFont.PLAINFONT);

		lblRsiB = new JLabel("RSI 2: ");
		lblRsiB.setBounds(new Rectangle(5, 38, 100, 16));
		lblRsiB.setForeground(Color.black);
		lblRsiB.setFont(StyledFont.PLAINFONT);

		lblRsiDown = new JLabel("RSI Down: ");
		lblRsiDown.setBounds(new Rectangle(5, 94, 100, 16));
		lblRsiDown.setForeground(Color.black);
		lblRsiDown.setFont(StyledFont.PLAINFONT);
		
		lblRsiUp = new JLabel("RSI Up: ");
		lblRsiUp.setBounds(new Rectangle(5, 66, 100, 16));
		lblRsiUp.setForeground(Color.black);
		lblRsiUp.setFont(StyledFont.PLAINFONT);

		chkRSI_A = new JCheckBox("", true);
		chkRSI_A.setBounds(new Rectangle(240, 8, 21, 21));
		
		chkRSI_B = new JCheckBox("", true);
		chkRSI_B.setBounds(new Rectangle(240, 36, 21, 21));

		rsiInputA = new IntegerTextField(3);
		rsiInputA.setBounds(new Rectangle(110, 7, 33, 23));
		rsiInputA.setText("9");

		rsiInputB = new IntegerTextField(3);
		rsiInputB.setBounds(new Rectangle(110, 35, 33, 23));
		rsiInputB.setText("14");

		// The field defaults of 80 and 20 differ from the 70 and 30 that processSetting
		// substitutes for an invalid bound.
		rsiInputUp = new IntegerTextField(3);
		rsiInputUp.setBounds(new Rectangle(110, 63, 33, 23));
		rsiInputUp.setText("80");

		rsiInputDown = new IntegerTextField(3);
		rsiInputDown.setBounds(new Rectangle(110, 91, 33, 23));
		rsiInputDown.setText("20");

		valColorA = Color.cyan.darker();
		valColorB = Color.blue.darker();

		colorRsiA = new ColorButton(valColorA, parentFrame);
		colorRsiA.setBounds(new Rectangle(215, 13, 10, 10));

		colorRsiB = new ColorButton(valColorB, parentFrame);
		colorRsiB.setBounds(new Rectangle(215, 41, 10, 10));

		
		setLayout(null);
		setBorder(BorderFactory.createEtchedBorder());

		add(lblRsiA, null);
		add(rsiInputA, null);
		add(lblColorA, null);
		add(colorRsiA, null);
		add(chkRSI_A, null);
		

		add(lblRsiB, null);
		add(rsiInputB, null);
		add(lblColorB, null);
		add(colorRsiB, null);
		add(chkRSI_B, null);

	

		add(lblRsiDown, null);
		add(rsiInputDown, null);

		add(lblRsiUp, null);
		add(rsiInputUp, null);

	}

	/**
	 * 移除RSI 指標圖型
	 */
	@Override
	public void unshowLines() {
		
		// ctrInf is assigned only in processSetting, so this method and showLines need a prior
		// loadSetting or processConfirm. Both entries are removed whatever the checkboxes say.
		ctrInf.removeLowerIndicators(chartIdx, "RSI", 0);
		ctrInf.removeLowerIndicators(chartIdx, "RSI", 1);
	}

	/**
	 * 顯示RSI 指標圖型
	 */
	@Override
	public void showLines(int chartIdx) {
		this.chartIdx = chartIdx;
		// Both lines are created here even if a checkbox is unchecked, each with its own one-color
		// array and the shared bounds.
		ctrInf.createLowerIndicators(chartIdx, "RSI", 0,
				new Color[] { valColorA }, new int[] { valRsiDown, valRsiUp,
						valRsiA });
		ctrInf.createLowerIndicators(chartIdx, "RSI", 1,
				new Color[] { valColorB }, new int[] { valRsiDown, valRsiUp,
						valRsiB });

		
	}

	@Override
	public void processConfirm() {
		processSetting(); 
		storeSetting(); // 記錄設定值
	}
	
	private void processSetting() {

		ctrInf = CandleNewFrame.getControlInterface();

		// A bound must lie strictly between 0 and 100; otherwise, or on unparsable text, it falls
		// back. For example, up "100" gives 70, down "0" gives 30, and up "85" stays 85. The two
		// bounds are not compared with each other, so down may exceed up.
		try {
			valRsiUp = Integer.parseInt(rsiInputUp.getText());
			if (valRsiUp >= 100 || valRsiUp <= 0) {
				valRsiUp = 70;
			}
		} catch (Exception e) {
			valRsiUp = 70;
		}

		try {
			valRsiDown = Integer.parseInt(rsiInputDown.getText());
			if (valRsiDown >= 100 || valRsiDown <= 0) {
				valRsiDown = 30;
			}
		} catch (Exception e) {
			valRsiDown = 30;
		}

		if (chkRSI_A.isSelected()) {
			valColorA = colorRsiA.getBackground();
			try {
				valRsiA = Integer.parseInt(rsiInputA.getText());
			} catch (Exception e) {
				valRsiA = 9;
			}

			// The first call creates the line on chart 1; later calls set its color and then its
			// parameters on chartIdx.
			if (isStartup) {

				ctrInf.createLowerIndicators(1, "RSI", 0,
						new Color[] { valColorA }, new int[] { valRsiDown,
								valRsiUp, valRsiA });
			} else {

				ctrInf.setLowerIndicatorsColor(chartIdx, "RSI",
						0, new Color[] { valColorA });
				ctrInf.setLowerIndicatorsCfg(chartIdx, "RSI", 0,
						new int[] { valRsiDown, valRsiUp, valRsiA });
			}
		}

		if (chkRSI_B.isSelected()) {
			valColorB = colorRsiB.getBackground();
			try {
				valRsiB = Integer.parseInt(rsiInputB.getText());
			} catch (Exception e) {
				valRsiB = 14;
			}

			if (isStartup) {
				ctrInf.createLowerIndicators(1, "RSI", 1,
						new Color[] { valColorB }, new int[] { valRsiDown,
								valRsiUp, valRsiB });
			} else {
				ctrInf.setLowerIndicatorsColor(chartIdx, "RSI",
						1, new Color[] { valColorB });
				ctrInf.setLowerIndicatorsCfg(chartIdx, "RSI", 1,
						new int[] { valRsiDown, valRsiUp, valRsiB });
			}
		}

		

		isStartup = false;
	}

	/**
	 * 設定值存入userprofile , 利用UserProfile作為暫存的資料庫
	 */
	private void storeSetting() {
		
		UserProfile.put("RsiCfgPanel:valRsiA", new Integer(valRsiA));
		UserProfile.put("RsiCfgPanel:valColorD", valColorA);

		UserProfile.put("RsiCfgPanel:valRsiUp", new Integer(valRsiUp));
		UserProfile.put("RsiCfgPanel:valRsiDown", new Integer(valRsiDown));

		UserProfile.put("RsiCfgPanel:valRsiB", new Integer(valRsiB));
		UserProfile.put("RsiCfgPanel:valColorE", valColorB);

		UserProfile.put("RsiCfgPanel:chkRsiA", new Boolean(chkRSI_A.isSelected()));
		UserProfile.put("RsiCfgPanel:chkRsiB", new Boolean(chkRSI_B.isSelected()));
		
	}

	/**
	 * 利用userprofile 將設定值取出當作預設值 並更新
	 */
	public void loadSetting() {

		Integer vRsiA = (Integer) UserProfile.get("RsiCfgPanel:valRsiA");
		Color vColorA = (Color) UserProfile.get("RsiCfgPanel:valColorD");

		Integer vRsiUp = (Integer) UserProfile.get("RsiCfgPanel:valRsiUp");
		Integer vRsiDown = (Integer) UserProfile.get("RsiCfgPanel:valRsiDown");

		Integer vRsiB = (Integer) UserProfile.get("RsiCfgPanel:valRsiB");
		Color vColorB = (Color) UserProfile.get("RsiCfgPanel:valColorE");

		Boolean chkRsiA = (Boolean) UserProfile.get("RsiCfgPanel:chkRsiA");
		Boolean chkRsiB = (Boolean) UserProfile.get("RsiCfgPanel:chkRsiB");

		// All eight keys must be present for any stored value to be used; if one is missing, for
		// instance a checkbox state, every widget stays unchanged.
		if (vRsiA != null && vColorA != null && vRsiUp != null
				&& vRsiDown != null && vRsiB != null && vColorB != null
				&& chkRsiA != null 
				&& chkRsiB != null) {

			rsiInputUp.setText(vRsiUp.toString());
			rsiInputDown.setText(vRsiDown.toString());

			
			// Checkboxes are restored before processSetting runs, so it sees which lines to apply.
			chkRSI_A.setSelected(chkRsiA.booleanValue());
			colorRsiA.setBackground(vColorA);
			rsiInputA.setText(vRsiA.toString());
			
			chkRSI_B.setSelected(chkRsiB.booleanValue());
			colorRsiB.setBackground(vColorB);
			rsiInputB.setText(vRsiB.toString());


		}
		// Runs even without stored values, so the first load creates the enabled lines from the
		// field defaults and assigns ctrInf.
		processSetting();
	}

	

}
