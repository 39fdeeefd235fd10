/*
 * Stand-in for omni.obj.client.MsgRes (exchange client library, not available): a response of
 * the exchange, with its message id.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class MsgRes {
    public abstract int getMsgId();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;
}
