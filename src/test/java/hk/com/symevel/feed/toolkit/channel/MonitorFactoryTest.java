/*
 * Starts a local agent and sets up the monitor factory for server type 8 with two processes. It
 * sends one running report and one error report, then searches standard output for the agent's
 * keep-alive lines.
 */
package hk.com.symevel.feed.toolkit.channel;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import lordeTor.AgentFixture;

import org.junit.Test;

public class MonitorFactoryTest {

    @Test
    public void reportsReachTheMonitorServer() throws Exception {
        final ByteArrayOutputStream seen = new ByteArrayOutputStream();
        final PrintStream console = System.out;
        // The override copies each printed line to the real console as well as to the buffer being
        // searched.
        System.setOut(new PrintStream(seen, true) {
            public void println(String s) {
                super.println(s);
                console.println(s);
            }
        });
        try {
            int port = AgentFixture.startAgent();
            MonitorFactory.inital((short) 8, "127.0.0.1", port, "", "", 1);
            MonitorFactory.setKeepAlive("A", 505, "ProcessA", 20);
            MonitorFactory.setKeepAlive("B", 506, "ProcessB", 20);
            MonitorFactory.sendRunning("A");
            MonitorFactory.sendError("B", "disk full");
            // Polls for up to about six seconds, until the error report appears.
            for (int i = 0; i < 60 && !seen.toString().contains("8 506 ProcessB ERROR disk full"); i++) {
                Thread.sleep(100);
            }
            assertTrue(seen.toString().contains("keep-alive from"));
            assertTrue(seen.toString().contains("8 505 ProcessA RUNNING"));
            assertTrue(seen.toString().contains("8 506 ProcessB ERROR disk full"));
        } finally {
            System.setOut(console);
        }
        try {
            // Once capture is off, a report for a key that was never registered must throw with
            // that key in its message.
            MonitorFactory.sendRunning("C");
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("C"));
        }
    }
}
