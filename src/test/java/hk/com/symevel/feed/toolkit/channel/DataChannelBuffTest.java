/*
 * Drives the buffered channel, the channel vector and the channel handler against Recorder
 * channels that keep every message written to them. The buffer tests queue messages before
 * activate, then poll until the drain thread delivers them. The broadcast test mixes active,
 * closed and throwing channels. The accept test feeds the handler a proxy server socket whose
 * first accept fails and whose second blocks until close, then checks what was printed.
 */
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
        /**
         * Set by close or directly by a test; isActivate reports its inverse, which is how the
         * broadcast test marks a channel inactive.
         */
        volatile boolean closed;
        /**
         * Counts closes, so a test can check that close reached the channel once.
         */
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

    /**
     * Reads a private field by reflection, so the test can join the buffer's drain thread.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void queuedMessagesReachTheChannelInOrder() throws Exception {
        Recorder out = new Recorder();
        DataChannelBuff buff = new DataChannelBuff(out, 10);
        // The output channel is registered as listener as well; the later close count of one shows
        // it is still closed only once.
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
        // Written after close, this message must never be delivered; the sleep gives a live thread
        // time to deliver it if one were left.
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
        // Only m3 arrives: the full queue holding m0 to m2 was emptied to make room for the fourth
        // message.
        assertEquals(Collections.singletonList("m3"), out.received);
        buff.close();
    }

    @Test
    public void broadcastReachesTheActiveChannels() throws Exception {
        Recorder a = new Recorder(), b = new Recorder(), c = new Recorder();
        Recorder failing = new Recorder() {
            public void writeObject(int id, Object priority, Object message) {
                // Throws from the id-and-priority write; the final list check shows the broadcast
                // dropped this channel.
                throw new IllegalStateException("link down");
            }
        };
        ChannelVector channels = new ChannelVector();
        channels.join(a);
        channels.join(b);
        channels.join(failing);
        channels.join(c);
        b.closed = true;
        channels.writeBroadcast("news");
        // The exception from the failing channel does not stop delivery to c, which was joined
        // after it.
        assertEquals(Collections.singletonList("news"), a.received);
        assertTrue(b.received.isEmpty());
        assertEquals(Collections.singletonList("news"), c.received);
        // Both the closed channel and the throwing one are gone from the vector, leaving only the
        // two that received.
        assertEquals(java.util.Arrays.asList(a, c), channels);
    }

    @Test
    public void aFailingAcceptIsReported() throws Exception {
        final java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicInteger accepts = new java.util.concurrent.atomic.AtomicInteger();
        AbstractServerSocket server = (AbstractServerSocket) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { AbstractServerSocket.class }, (p, m, args) -> {
                    if (m.getName().equals("close")) {
                        closed.countDown();
                    } else if (m.getName().equals("accept")) {
                        if (accepts.getAndIncrement() == 0) {
                            throw new java.io.IOException("network down");
                        }
                        closed.await();
                        throw new java.io.IOException("closed");
                    }
                    return null;
                });
        java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
        java.io.PrintStream console = System.out;
        System.setOut(new java.io.PrintStream(seen, true));
        try {
            // Constructing the handler is enough to start calling accept on the proxy; the
            // subclass methods are empty because only accept failures are under test.
            AbstractChannelHandler handler = new AbstractChannelHandler(server) {
                protected void accept(Channel channel) {
                }

                public void writeBroadcast(Object message) {
                }

                public void writeBroadcast(int id, Object message) {
                }

                public void writeBroadcast(int id, int priority, Object message) {
                }
            };
            // Waits until the second accept call is blocked, so the first failure has already been
            // handled.
            for (int i = 0; i < 100 && accepts.get() < 2; i++) {
                Thread.sleep(20);
            }
            handler.close();
            Thread.sleep(100);
        } finally {
            System.setOut(console);
        }
        assertTrue(seen.toString().contains("network down"));
        // The failure caused by close is expected and must not be printed, unlike the first one.
        assertFalse(seen.toString().contains("closed"));
    }
}
