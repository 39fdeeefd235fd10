package hk.com.symevel.socketagent;

import java.io.Serializable;

/**
 * A message for the socket agent: its content and a type byte.
 */
public class AgentMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object content;
    private final byte type;

    public AgentMessage(Object content, byte type) {
        this.content = content;
        this.type = type;
    }

    public Object getContent() {
        return content;
    }
}
