/*
 * Builds a singleton settings panel with three rows, each a label and a combo box that chooses
 * which of five chart types fills an auxiliary chart slot. The combo listeners keep the three
 * selections distinct by moving the other rows on a clash. On processConfirm the panel looks up
 * CfgPanel objects from the parent frame by key. It hides the charts each row showed before, then
 * shows the newly selected ones through each row's apply.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.StyledFont;

public class LowerCfgPanel extends JPanel{
	
	private static LowerCfgPanel lowerCfgPanel;
	private CandleConfigFrame parentFrame;
	
	private LineSelectCfg lineCfg_1;
	private LineSelectCfg lineCfg_2;
	private LineSelectCfg lineCfg_3;
	
	/**
	 * Maps each CfgPanel's getKey() to that panel. It is filled only in processConfirm, so
	 * LineSelectCfg.apply finds nothing before the first confirm. Later confirms overwrite entries
	 * that have the same key.
	 */
	private Hashtable cfgPanelHash = new Hashtable();
	
	private LowerCfgPanel(CandleConfigFrame parentFrame){
		this.parentFrame = parentFrame;
		
		createPanel();
	}
	
	/**
	 * Lazily creates the shared panel. The frame passed on later calls is ignored, because the
	 * first instance keeps the frame it was built with.
	 */
	public static LowerCfgPanel getInstance(CandleConfigFrame parentFrame){
		if(lowerCfgPanel == null){
			lowerCfgPanel = new LowerCfgPanel(parentFrame);
		}
		
		return lowerCfgPanel;
	}
	private void createPanel(){
		setLayout(null);
		setBorder(BorderFactory.createEtchedBorder());
		lineCfg_1 = new LineSelectCfg(0,25,"VOL");
		lineCfg_1.add(this);
		lineCfg_2 = new LineSelectCfg(1,55,"RSI");
		lineCfg_2.add(this);
		lineCfg_3 = new LineSelectCfg(2,85,"MACD");
		lineCfg_3.add(this);
		
		// Choosing a type already used by another row pushes that row to its next item. For
		// example, with VOL, RSI, MACD, choosing RSI in row 1 moves row 2 to MACD. Because
		// setSelectedIndex fires that combo's own listener, row 2 then clashes with row 3, which
		// moves on to WR.
		lineCfg_1.comboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String[] astrLines = new String[3];
				astrLines[0] = (
					(String)lineCfg_1.comboBox.getSelectedItem());
				astrLines[1] = (
					(String)lineCfg_2.comboBox.getSelectedItem());
				astrLines[2] = (
					(String)lineCfg_3.comboBox.getSelectedItem());
				//如果第一個選否和第二個選否相同 第二個選否加1 如果第二個選否是最後一個 改選第一項
				if(astrLines[0].equals(astrLines[1])){
					int nLine = lineCfg_2.comboBox.getSelectedIndex();
					int nLineCount = lineCfg_2.comboBox.getItemCount();
					// For the last item, KD at index 4, 4+1 is not below the count of 5, so the
					// selection wraps to VOL at index 0.
					if((nLine + 1) < nLineCount){
						lineCfg_2.comboBox.setSelectedIndex(nLine + 1);
					}else{
						lineCfg_2.comboBox.setSelectedIndex(0);
					}
				}
				//如果第一個選否和第三個選否相同 第三個選否加1 如果第三個選否是最後一個 改選第一項
				if(astrLines[0].equals(astrLines[2])){
					int nLine = lineCfg_3.comboBox.getSelectedIndex();
					int nLineCount = lineCfg_3.comboBox.getItemCount();
					if((nLine + 1) < nLineCount){
						lineCfg_3.comboBox.setSelectedIndex(nLine + 1);
					}else{
						lineCfg_3.comboBox.setSelectedIndex(0);
					}
				}
			}
		});
		
		// Here the first row is bumped rather than the second, so the row the user just changed
		// always keeps its choice.
		lineCfg_2.comboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String[] astrLines = new String[3];
				astrLines[0] = ((String)lineCfg_1.comboBox.getSelectedItem());
				astrLines[1] = ((String)lineCfg_2.comboBox.getSelectedItem());
				astrLines[2] = ((String)lineCfg_3.comboBox.getSelectedItem());
				//如果第二個選否和第三個選否相同 第三個選否加1 如果第三個選否是最後一個 改選第一項
				if(astrLines[1].equals(astrLines[2])){
					int nLine = lineCfg_3.comboBox.getSelectedIndex();
					int nLineCount = lineCfg_3.comboBox.getItemCount();
					if((nLine + 1) < nLineCount){
						lineCfg_3.comboBox.setSelectedIndex(nLine + 1);
					}else{
						lineCfg_3.comboBox.setSelectedIndex(0);
					}
				}
				//如果第二個選否等於第一個選否
				if(astrLines[1].equals(astrLines[0])){
					//取得第一個目前的選取否
					int nLine = lineCfg_1.comboBox.getSelectedIndex();
					//取得第一個選否選項總數
					int nLineCount = lineCfg_1.comboBox.getItemCount();
					//如果第一個選否的下一個索引 < 選項總數 選單索引為 nLine + 1 否則回到第一項
					if((nLine + 1) < nLineCount){
						lineCfg_1.comboBox.setSelectedIndex(nLine + 1);
					}else{
						lineCfg_1.comboBox.setSelectedIndex(0);
					}
				}
			}
		});
		
		lineCfg_3.comboBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String[] astrLines = new String[3];
				astrLines[0] = ((String)lineCfg_1.comboBox.getSelectedItem());
				astrLines[1] = ((String)lineCfg_2.comboBox.getSelectedItem());
				astrLines[2] = ((String)lineCfg_3.comboBox.getSelectedItem());
				//如果第三個選擇等於第一個選擇
				if(astrLines[2].equals(astrLines[0])){
					//取得第一個選擇的index
					int nLine = lineCfg_1.comboBox.getSelectedIndex();
					//取得第一個選"否"下拉選單長度
					int nLineCount = lineCfg_1.comboBox.getItemCount();
					if((nLine + 1) < nLineCount){
						lineCfg_1.comboBox.setSelectedIndex(nLine + 1);
					}else{
						lineCfg_1.comboBox.setSelectedIndex(0);
					}
				}
				// Compares against the snapshot taken before the first bump, so a clash caused by
				// moving row 1 is settled by row 1's own listener.
				if(astrLines[2].equals(astrLines[1])){
					int nLine = lineCfg_2.comboBox.getSelectedIndex();
					int nLineCount = lineCfg_2.comboBox.getItemCount();
					if((nLine + 1) < nLineCount){
						lineCfg_2.comboBox.setSelectedIndex(nLine + 1);
					}else{
						lineCfg_2.comboBox.setSelectedIndex(0);
					}
				}
			}
		});
	}
	
	/**
	 * Refreshes the key map from the frame's current panels, hides every row's previous chart,
	 * then applies the new selections.
	 */
	public void processConfirm(){
		CfgPanel[] cfgPanel = parentFrame.getCfgPanel();
		for(int idx = 0;idx < cfgPanel.length;idx++){
			cfgPanelHash.put(cfgPanel[idx].getKey(),cfgPanel[idx]);
		}
		
		// CHART_TYPE holds the type applied at the last confirm (or the constructor default), not
		// the current selection, so this finds the chart the row showed before.
		String strLine = (
			(String)lineCfg_1.comboBox.getClientProperty("CHART_TYPE"));
		CfgPanel panel = (CfgPanel)cfgPanelHash.get(strLine);
		panel.unshowLines();
		
		strLine = (
			(String)lineCfg_2.comboBox.getClientProperty("CHART_TYPE"));
		panel = (CfgPanel)cfgPanelHash.get(strLine);
		panel.unshowLines();
		
		strLine = (
			(String)lineCfg_3.comboBox.getClientProperty("CHART_TYPE"));
		panel = (CfgPanel)cfgPanelHash.get(strLine);
		panel.unshowLines();
		
		// All old charts are hidden before any new one is shown. Otherwise a type that moved
		// between rows could be hidden again after apply had shown it.
		lineCfg_1.apply();
		lineCfg_2.apply();
		lineCfg_3.apply();
	}
	
	public void setChinese(){
		lineCfg_1.setChinese("副圖 1：");
		lineCfg_2.setChinese("副圖 2：");
		lineCfg_3.setChinese("副圖 3：");
	}
	public void setEnglish(){
		lineCfg_1.setEnglish("Aux Chart 1:");
		lineCfg_2.setEnglish("Aux Chart 2:");
		lineCfg_3.setEnglish("Aux Chart 3:");
	}
	
	/**
	 * One row of the panel: chartIdx is the slot number passed to showLines, and y is the row's
	 * pixel position under the null layout.
	 */
	public class LineSelectCfg{
		public int chartIdx;
		public JLabel lblType;
		public String[] comboTypes ={"VOL","RSI","MACD","WR","KD"};
		public JComboBox comboBox;
		
		public LineSelectCfg(int chartIdx,int y,String defaultType){
			this.comboBox = new JComboBox(comboTypes);
			this.chartIdx = chartIdx;
			
			lblType = new JLabel();
			lblType.setBounds(new Rectangle(35, y, 100, 16));
			lblType.setFont(StyledFont.PLAINFONT);
			
			comboBox.setBackground(Color.WHITE);
			for(int idx=0;idx<comboTypes.length;idx++){
				// CHART_TYPE is set here only when defaultType is one of comboTypes.
				if(defaultType.equals(comboTypes[idx])){
					comboBox.setSelectedIndex(idx);
					comboBox.putClientProperty("CHART_TYPE",defaultType);
					break;
				}
			}
			
			comboBox.setBounds(new Rectangle(130, y, 100, 20));
			comboBox.setFont(StyledFont.PLAINFONT);
		}
		public void setChinese(String type){
			lblType.setText(type);
			lblType.setFont(StyledFont.PLAIN_CHINESE);
		}
		public void setEnglish(String type){
			lblType.setText(type);
			lblType.setFont(StyledFont.PLAINFONT);
		}
			
		public void add(JPanel panel){
			panel.add(lblType);
			panel.add(comboBox);
		}
	
		/**
		 * Shows the selected type's lines in this row's slot and records it as the new CHART_TYPE,
		 * then lets that panel confirm its own settings. It does nothing when the key map has no
		 * panel for the type.
		 */
		public void apply(){
			String newType = (String)comboBox.getSelectedItem();
			CfgPanel panel = (CfgPanel)cfgPanelHash.get(newType);
			if(panel != null){
				panel.showLines(chartIdx);
				comboBox.putClientProperty(
					"CHART_TYPE",newType);
				panel.processConfirm();
			}
		}
	}

}
