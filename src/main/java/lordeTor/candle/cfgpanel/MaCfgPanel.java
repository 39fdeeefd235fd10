/*
 * Builds a singleton panel of eight moving-average and channel rows (three SMA, three EMA, one BB,
 * one PC), each backed by a LineProc. On confirm, each row syncs its checkbox, parameters and
 * color with the chart through the ControlInterface from CandleNewFrame, then saves them to
 * UserProfile. loadSetting restores the saved values into the rows and pushes them to the chart in
 * the same way.
 */
package lordeTor.candle.cfgpanel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import lordeTor.UserProfile;
import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.graph.ControlInterface;

public class MaCfgPanel extends JPanel{
	
	private LineProc lcfgSMA_1,lcfgSMA_2,lcfgSMA_3;
	private LineProc lcfgEMA_1,lcfgEMA_2,lcfgEMA_3;
	private LineProc lcfgBB,lcfgPC;
	
	private static MaCfgPanel maCfgPanel;
	private CandleConfigFrame parentFrame;
	
	private MaCfgPanel(CandleConfigFrame parentFrame){
		this.parentFrame = parentFrame;
		
		createPanel();
	}
	
	public static MaCfgPanel getInstance(CandleConfigFrame parentFrame){
		if(maCfgPanel == null){
			maCfgPanel = new MaCfgPanel(parentFrame);
		}
		
		return maCfgPanel;
	}
	
	public void createPanel(){
		setLayout(null);
		setBorder(BorderFactory.createEtchedBorder());
		
		// Arguments are type, index within the type, default parameters, color, y position, owner
		// frame and initial check state. Only the SMA rows start checked. Type plus index forms
		// the UserProfile key, so each pair must differ between rows.
		this.lcfgSMA_1 = new LineProc("SMA",0,new float[]{10},
			Color.RED.darker(),10,parentFrame,true);
		lcfgSMA_1.add(this);
		
		lcfgSMA_2 = new LineProc("SMA",1,new float[]{20},
			Color.GREEN.darker(),38,parentFrame,true);
		lcfgSMA_2.add(this);

		lcfgSMA_3 = new LineProc("SMA",2,new float[]{50},
			Color.BLUE.darker(),66,parentFrame,true);
		lcfgSMA_3.add(this);
		
		lcfgEMA_1 = new LineProc("EMA",0,new float[]{10},
			Color.RED,94,parentFrame,false);
		lcfgEMA_1.add(this);
		
		lcfgEMA_2 = new LineProc("EMA",1,new float[]{20},
			Color.GREEN.darker(),122,parentFrame,false);
		lcfgEMA_2.add(this);

		lcfgEMA_3 = new LineProc("EMA",2,new float[]{50}
			,Color.BLUE,150,parentFrame,false);
		lcfgEMA_3.add(this);
		
		this.lcfgBB = new LineProc("BB",0,new float[]{20,2},
			Color.CYAN.darker(),178,parentFrame,false);
		lcfgBB.add(this);
		
		lcfgPC = new LineProc("PC",0,new float[]{20},
			Color.GREEN.darker(),234,parentFrame,false);
		lcfgPC.add(this);

	}
	
	public void setChinese(){
		lcfgSMA_1.setChinese("移動平均線 1：");
		lcfgSMA_2.setChinese("移動平均線 2：");
		lcfgSMA_3.setChinese("移動平均線 3：");
		
		lcfgEMA_1.setChinese("指數移動平均線 1：");
		lcfgEMA_2.setChinese("指數移動平均線 2：");
		lcfgEMA_3.setChinese("指數移動平均線 3：");
		
		lcfgBB.setChinese("保歷加通道：");
		lcfgPC.setChinese("價格通道：");
	}
	
	public void setEnglish(){
		lcfgSMA_1.setEnglish("SMA 1:");					
		lcfgSMA_2.setEnglish("SMA 2:");					
		lcfgSMA_3.setEnglish("SMA 3:");		 		
		lcfgEMA_1.setEnglish("EMA 1:");				
		lcfgEMA_2.setEnglish("EMA 2:");				
		lcfgEMA_3.setEnglish("EMA 3:");	
		
		lcfgBB.setEnglish("Bollinger Bands:");
		lcfgPC.setEnglish("Price Channel:");
	}
	
	public void processConfirm(){
		lcfgSMA_1.processConfirm();
		lcfgSMA_2.processConfirm();
		lcfgSMA_3.processConfirm();
		lcfgEMA_1.processConfirm();
		lcfgEMA_2.processConfirm();
		lcfgEMA_3.processConfirm();
		lcfgBB.processConfirm();
		lcfgPC.processConfirm();
	}
	
	public void loadSetting(){
		lcfgSMA_1.loadSetting();
		lcfgSMA_2.loadSetting();
		lcfgSMA_3.loadSetting();
		lcfgEMA_1.loadSetting();
		lcfgEMA_2.loadSetting();
		lcfgEMA_3.loadSetting();
		lcfgBB.loadSetting();
		lcfgPC.loadSetting();
	}
	
	class LineProc extends UpperLineCfg{
		
		public LineProc(String type,int idx,float[] typeVals,
			Color color,int y,JFrame parentFrame,boolean selected){
			super(type,idx,typeVals,color,y,parentFrame);
			
			// Only the checkbox is set here; isEnable stays as UpperLineCfg leaves it, so the
			// first processSetting decides whether the indicator must be created.
			chk.setSelected(selected);
		}
		
		/**
		 * The setting is applied before it is stored, so a parse failure saves the fallback values
		 * rather than the bad text.
		 */
		public void processConfirm(){
			processSetting();
			storeSetting();
		}
		
		/**
		 * A change in the checkbox since the last sync creates or removes the indicator.
		 * Otherwise, a checked row pushes its current color and parameters to the chart. An
		 * unchecked row with no change does nothing.
		 */
		private void processSetting(){
			ControlInterface ctrInf = CandleNewFrame.getControlInterface();
			if(this.isEnable != chk.isSelected()){
				if(chk.isSelected()){
			
					// Creation uses the color and typeVals fields, not the inputs, so edits made
					// together with checking the box reach the chart only at the next confirm.
					ctrInf.createUpperIndicators(type,idx,color,typeVals);
				}else{
					ctrInf.removeUpperIndicators(type,idx);
				}
				this.isEnable = chk.isSelected();
			}else{
				if(chk.isSelected()){
					color = btnColor.getBackground();
					try{
						for(int i=0;i<this.inputs.length;i++){
							typeVals[i]	= Float.parseFloat(inputs[i].getText());
						}
					}catch(Exception e){
						e.printStackTrace();
						for(int i=0;i<this.inputs.length;i++){
							typeVals[i] = 10;
						}
					}
					ctrInf.setUpperIndicatorsColor(type,idx,new Color[]{color});
					ctrInf.setUpperIndicatorsCfg(type,idx,typeVals);
				}
			}
		}
		private void storeSetting(){
			
			// BB and PC both use index 0, but their different type names keep their keys apart.
			UserProfile.put("MaCfgPanel:"+type+":"+idx+":"+"typeVal",typeVals);
			UserProfile.put("MaCfgPanel:"+type+":"+idx+":"+"color",color);
			UserProfile.put("MaCfgPanel:"+type+":"+idx+":"+"isSelected",new Boolean(this.chk.isSelected()));
			
		}
		public void loadSetting(){
			float[] vals = null;
			try{
				Object o = UserProfile.get("MaCfgPanel:"+type+":"+idx+":"+"typeVal");
				if(o instanceof float[]){
					vals = (float[])o;
				}else if(o instanceof Integer){
					vals = new float[1];
					vals[0] = ((Integer)o).floatValue();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			Color color	= (Color)UserProfile.get("MaCfgPanel:"+type+":"+idx+":"+"color");
			Boolean chkSelected = (Boolean)UserProfile.get("MaCfgPanel:"+type+":"+idx+":"+"isSelected");
			
			// Restores only when all three values exist. Stored or input values beyond the shorter
			// length are ignored. The values and color go into the fields too, since a toggle
			// creates the indicator from them.
			if(vals != null && color != null && chkSelected != null){
				for(int i =0;i<this.inputs.length && i<vals.length;i++){
					inputs[i].setText("" + vals[i]);
					typeVals[i] = vals[i];
				}
							
				this.color = color;
				this.btnColor.setBackground(color);
				this.chk.setSelected(chkSelected);
				
			}
			// Runs whether or not a saved setting was found, so the chart always matches the row's
			// restored or default state after loading.
			processSetting();
		}
	}
	

}
