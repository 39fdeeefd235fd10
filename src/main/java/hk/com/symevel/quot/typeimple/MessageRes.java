package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

/**
 * A server's answer to a MessageReq, handed back through the login agent.
 */
public interface MessageRes extends Serializable {
}
