package hk.com.symevel.login;

import java.io.Serializable;

/**
 * One message between a client and the login agent. type 1 is a login, 5 a request, 6 a reply
 * and 12 a user profile.
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int LOGIN = 1;
    public static final int REPLY = 6;
    public static final int KEEP_ALIVE = 8;
    public static final int PROFILE = 12;

    public String name;
    public int head;
    public int type;
    public int option;
    public int seq;
    public Object details;
    public Object desc;

    public Message(String name, int head, int type, int option, int seq, Object details, Object desc) {
        this.name = name;
        this.head = head;
        this.type = type;
        this.option = option;
        this.seq = seq;
        this.details = details;
        this.desc = desc;
    }
}
