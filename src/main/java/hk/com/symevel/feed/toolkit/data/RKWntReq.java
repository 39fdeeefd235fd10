/*
 * Request record for a set of warrant company codes, with index-based data flag access and an int
 * view of the notifier code.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.RK_NOTIFIER;
import hk.com.symevel.feed.toolkit.record.WNT_REQ;

public class RKWntReq extends WNT_REQ
{


    public RKWntReq()
    {
    }

    public RKWntReq(Integer companyCodes[])
    {
        setCompanyCodes(companyCodes);
    }

    public void setDataFlag(int i)
    {
        // Flags are addressed by index on the inherited data flags object, and getDataFlag reads
        // the same index back.
        getDataFlags().set(i);
    }

    public boolean getDataFlag(int i)
    {
        return getDataFlags().get(i);
    }

    public int getRKNotifierCode()
    {
        return super.getRkNotifier().getValue();
    }

    public void setRKNotifierCode(int i)
    {
        super.setRkNotifier(new RK_NOTIFIER(i));
    }
}
