/*
 * Stand-in for omni.obj.client.PdepthChartRes (exchange client library, not available): the
 * answer to a price depth request, a status (0 is success) and the depth.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.IOException;

import omnet.object.client.Odepth;
import omnet.object.client.Pdepthchart;

public class PdepthChartRes extends MsgRes {
    public static final int MSG_ID = 1;

    private int status;
    private Pdepthchart pdepthchart;

    public PdepthChartRes() {
    }

    public int getStatus() {
        return status;
    }

    public Pdepthchart getPdepthchart() {
        return pdepthchart;
    }

    void read(DataInput in) throws IOException {
        status = in.readInt();
        pdepthchart = new Pdepthchart(in.readUTF());
        for (int keys = in.readInt(); keys > 0; keys--) {
            String key = in.readUTF();
            for (int n = in.readInt(); n > 0; n--) {
                pdepthchart.add(key, new Odepth(in.readInt(), in.readChar(), in.readInt()));
            }
        }
    }
}
