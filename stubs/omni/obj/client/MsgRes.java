/*
 * Stand-in for omni.obj.client.MsgRes (exchange client library, not available): a response of
 * the exchange, read from its bytes.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.IOException;

public abstract class MsgRes {
    abstract void read(DataInput in) throws IOException;
}
