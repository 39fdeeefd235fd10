/*
 * A window that shows the shared configuration panel and passes settings reload, indicator-panel
 * lookup and language switching on to it.
 */
package lordeTor.candle.cfgpanel;

import javax.swing.JFrame;

public class CandleConfigFrame extends JFrame
{
    /**
     * getInstance builds the panel only on its first call, so only the first frame constructed
     * becomes the panel's parent frame; any later frame gets that same panel object.
     */
    private CandleConfigPanel configPanel = CandleConfigPanel.getInstance(this);

    public CandleConfigFrame()
    {
        this.getContentPane().add(configPanel);
    }

    public void updateSetting()
    {
        configPanel.updateSetting();
    }

    public CfgPanel[] getCfgPanel()
    {
        return configPanel.getCfgPanel();
    }

    public void setChinese()
    {
        configPanel.setChinese();
    }

    public void setEnglish()
    {
        configPanel.setEnglish();
    }
}
