package monitor;

import hk.com.symevel.feed.toolkit.RKDebug;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the state of the monitored processes of one server type, and every periodCheck seconds
 * reports each of them, over the login connection when there is one, else to the log: RUNNING
 * when it said so within its heartbeat period, ERROR with its message when it reported an error
 * since, ERROR "no heartbeat" when it stayed silent.
 */
public class KeepAlive extends Thread {
    private final short serverType;
    private final int periodCheck;
    private final Handler handler;
    private final Map<Integer, Monitored> monitored = new LinkedHashMap<Integer, Monitored>();
    private volatile boolean running = true;

    private static class Monitored {
        String title;
        int heartbeat;
        long lastRunning = System.currentTimeMillis();
        String error;
    }

    public KeepAlive(short serverType, int periodCheck, Handler handler) {
        super("KeepAlive-" + serverType);
        this.serverType = serverType;
        this.periodCheck = periodCheck;
        this.handler = handler;
        setDaemon(true);
        start();
    }

    /**
     * Registers (or registers again) a process id with its title and heartbeat period in seconds.
     */
    public synchronized void add(int id, String title, int heartbeat) {
        Monitored m = new Monitored();
        m.title = title;
        m.heartbeat = heartbeat;
        monitored.put(id, m);
    }

    public synchronized void running(int id) {
        Monitored m = monitored.get(id);
        if (m != null) {
            m.lastRunning = System.currentTimeMillis();
            m.error = null;
        }
    }

    public synchronized void error(int id, String message) {
        Monitored m = monitored.get(id);
        if (m != null) {
            m.error = message;
        }
    }

    public void keepAliveStop() {
        running = false;
        interrupt();
    }

    public void run() {
        while (running) {
            try {
                Thread.sleep(periodCheck * 1000L);
            } catch (InterruptedException e) {
                continue;
            }
            report();
        }
    }

    private synchronized void report() {
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, Monitored> e : monitored.entrySet()) {
            Monitored m = e.getValue();
            String state = m.error != null ? "ERROR " + m.error
                    : now - m.lastRunning > m.heartbeat * 1000L ? "ERROR no heartbeat" : "RUNNING";
            String report = serverType + " " + e.getKey() + " " + m.title + " " + state;
            if (handler != null && handler.connectStatus() == Handler.CONNECTED) {
                handler.cSend("", 0, Message.KEEP_ALIVE, serverType, e.getKey(), report, null);
            } else {
                RKDebug.warning(this, "[KEEP_ALIVE] " + report);
            }
        }
    }
}
