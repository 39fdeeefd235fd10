/*
 * Stand-in for omni.obj.client.MsgIdProc (exchange client library, not available): turns bytes
 * into a response. The format is this stand-in's own: the message id (an int), then the
 * response's fields.
 */
package omni.obj.client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MsgIdProc {

    /** The response in data, or null when its message id is unknown. */
    public Object readExternal(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        int id = in.readInt();
        MsgRes res = id == PdepthChartRes.MSG_ID ? new PdepthChartRes() : null;
        if (res != null) {
            res.read(in);
        }
        return res;
    }
}
