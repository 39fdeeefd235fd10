package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

/**
 * A request that travels to a server through the login agent.
 */
public interface MessageReq extends Serializable {
}
