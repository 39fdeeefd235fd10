/*
 * Stand-in for omni.obj.client.PdepthChartRes (exchange client library, not available): the
 * answer to a price depth request, a status (0 is success) and the depth.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import omnet.object.client.Odepth;
import omnet.object.client.Pdepthchart;

public class PdepthChartRes extends MsgRes {
    public static final int MSG_ID = 1;

    private int status;
    private Pdepthchart pdepthchart;

    public PdepthChartRes() {
    }

    public PdepthChartRes(int status, Pdepthchart pdepthchart) {
        this.status = status;
        this.pdepthchart = pdepthchart;
    }

    public int getMsgId() {
        return MSG_ID;
    }

    public int getStatus() {
        return status;
    }

    public Pdepthchart getPdepthchart() {
        return pdepthchart;
    }

    void write(DataOutput out) throws IOException {
        out.writeInt(status);
        out.writeUTF(pdepthchart.series_id);
        out.writeInt(pdepthchart.orders.size());
        for (Map.Entry<Object, Vector<Odepth>> e : pdepthchart.orders.entrySet()) {
            out.writeUTF(String.valueOf(e.getKey()));
            out.writeInt(e.getValue().size());
            for (Odepth od : e.getValue()) {
                out.writeInt(od.nominal);
                out.writeChar(od.side);
                out.writeInt(od.qty);
            }
        }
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
