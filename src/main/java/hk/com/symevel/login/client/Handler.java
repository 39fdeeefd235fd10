/*
 * Runs a client session with the login agent over a socket that carries serialized Message
 * objects. connect() must come first: it opens the socket with a timeout, sends the user and
 * password as a LOGIN message and reads one reply, and only a LOGIN reply whose details are
 * Boolean.TRUE sets CONNECTED. run() then reads messages while status stays CONNECTED and passes
 * each one to the subclass's handle(). Any read failure calls handleStop(), which ends the loop.
 * cSend and close() share the output stream under the object's lock.
 */
package hk.com.symevel.login.client;

import hk.com.symevel.feed.toolkit.RKDebug;
import hk.com.symevel.login.Message;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Client of the login agent. connect() opens the connection and logs in; once started, the
 * thread hands every incoming message to handle() until handleStop().
 */
public abstract class Handler extends Thread {
    public static final int NOT_CONNECTED = 0;
    public static final int REFUSED = 1;
    public static final int CONNECTED = 2;

    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final int headId;
    private final int timeoutSeconds;
    private final boolean debug;

    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;
    /**
     * Volatile because run() reads it on the handler thread while connect() and handleStop() may
     * set it from other threads.
     */
    private volatile int status = NOT_CONNECTED;

    public Handler(String host, int port, String user, String password, int headId, int timeoutSeconds,
            boolean debug) {
        super("login-agent " + host + ":" + port);
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.headId = headId;
        this.timeoutSeconds = timeoutSeconds;
        this.debug = debug;
    }

    public abstract void handle(Message msg);

    /**
     * Connects and logs in; connectStatus() then tells how it went.
     */
    public void connect() {
        try {
            socket = new Socket();
            // timeoutSeconds bounds both the connect and the wait for the login reply; the read
            // timeout is set back to 0 after the reply, so run() can block between messages
            // without limit.
            socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
            socket.setSoTimeout(timeoutSeconds * 1000);
            // The output stream is built and flushed before the input stream so that its header
            // reaches the peer, because the ObjectInputStream constructor blocks until it reads
            // the peer's header.
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            cSend(user, headId, Message.LOGIN, 0, 0, password, null);
            Message reply = (Message) in.readObject();
            socket.setSoTimeout(0);
            // Any other reply, such as a LOGIN with details FALSE or a message of another type,
            // counts as REFUSED.
            status = reply.type == Message.LOGIN && Boolean.TRUE.equals(reply.details) ? CONNECTED : REFUSED;
        } catch (Exception e) {
            RKDebug.warning(this, "connect " + host + ":" + port + " failed: " + e);
            status = NOT_CONNECTED;
        }
        // On REFUSED or NOT_CONNECTED the socket is closed and out becomes null, so later cSend
        // calls return without writing.
        if (status != CONNECTED) {
            close();
        }
    }

    public int connectStatus() {
        return status;
    }

    public void run() {
        while (status == CONNECTED) {
            try {
                Message msg = (Message) in.readObject();
                if (debug) {
                    RKDebug.debug(this, "received type " + msg.type);
                }
                handle(msg);
            } catch (Exception e) {
                // Warns only when the loss was unexpected; if handleStop() was called from
                // elsewhere, status is already NOT_CONNECTED.
                if (status == CONNECTED) {
                    RKDebug.warning(this, "connection lost: " + e);
                }
                handleStop();
            }
        }
    }

    public void send(String name, int head, int type, int option, int seq, String message) {
        cSend(name, head, type, option, seq, message, null);
    }

    public synchronized void cSend(String name, int head, int type, int option, int seq, Object message, Object desc) {
        if (out == null) {
            return;
        }
        try {
            out.writeObject(new Message(name, head, type, option, seq, message, desc));
            // reset() clears the stream's table of written objects, so a resent object that has
            // changed is written again in full rather than as a back-reference.
            out.reset();
            out.flush();
        } catch (IOException e) {
            RKDebug.warning(this, "send failed: " + e);
        }
    }

    public void handleStop() {
        status = NOT_CONNECTED;
        close();
    }

    private synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        out = null;
    }
}
