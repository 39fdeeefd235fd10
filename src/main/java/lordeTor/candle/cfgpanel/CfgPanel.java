/*
 * Shared contract for indicator settings panels: showing and hiding lines, confirming changes and
 * giving a key.
 */
package lordeTor.candle.cfgpanel;

public interface CfgPanel
{

    public void unshowLines();

    public void showLines(int i);

    public void processConfirm();

    public String getKey();
}
