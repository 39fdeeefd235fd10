package hk.com.symevel.feed.toolkit.channel;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DataChannelBuffTest {

    /** A channel that records what reaches it. */
    static class Recorder implements Channel {
        final List<Object> received = Collections.synchronizedList(new ArrayList<Object>());
        volatile boolean closed;
        volatile int closes;

        public void readObject(Object object) {
        }

        public void writeObject(Object message) {
            received.add(message);
        }

        public void writeObject(int id, Object message) {
            received.add(message);
        }

        public void writeObject(int id, Object priority, Object message) {
            received.add(message);
        }

        public boolean isActivate() {
            return !closed;
        }

        public void activate() {
        }

        public void close() {
            closed = true;
            closes++;
        }

        public UserInfo getUserInfo() {
            return new UserInfo("recorder");
        }

        public void addEventListener(Channel listener) {
        }
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void queuedMessagesReachTheChannelInOrder() throws Exception {
        Recorder out = new Recorder();
        DataChannelBuff buff = new DataChannelBuff(out, 10);
        buff.addEventListener(out);
        for (int i = 0; i < 5; i++) {
            buff.writeObject("m" + i);
        }
        buff.activate();
        for (int i = 0; i < 100 && out.received.size() < 5; i++) {
            Thread.sleep(20);
        }
        assertEquals(java.util.Arrays.asList("m0", "m1", "m2", "m3", "m4"), out.received);
        buff.close();
        Thread drain = (Thread) field(buff, "thd");
        drain.join(1000);
        assertFalse(drain.isAlive());
        assertEquals(1, out.closes);
        buff.writeObject("late");
        Thread.sleep(100);
        assertEquals(5, out.received.size());
    }

    @Test
    public void aFullQueueIsEmptiedBeforeTheNextMessage() throws Exception {
        Recorder out = new Recorder();
        DataChannelBuff buff = new DataChannelBuff(out, 3);    // no listener
        for (int i = 0; i < 4; i++) {
            buff.writeObject("m" + i);    // the fourth finds the queue full
        }
        buff.activate();
        for (int i = 0; i < 50 && out.received.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(Collections.singletonList("m3"), out.received);
        buff.close();
    }

    @Test
    public void broadcastReachesTheActiveChannels() throws Exception {
        Recorder a = new Recorder(), b = new Recorder();
        ChannelVector channels = new ChannelVector();
        channels.join(a);
        channels.join(b);
        b.closed = true;
        channels.writeBroadcast("news");
        assertEquals(Collections.singletonList("news"), a.received);
        assertTrue(b.received.isEmpty());
    }
}
