/*
 * Starts one login agent server for the whole test JVM and answers the program's input dialogs
 * from a background thread. startAgent creates the daemon server on its first call only;
 * answerDialogs queues answers that a polling thread hands, one per dialog, to JOptionPanes still
 * waiting for input. findPane and find search every showing window depth-first for such a pane.
 */
package lordeTor;

import hk.com.symevel.login.server.LoginAgentServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: the stand-in login agent on a free loopback port, and a thread that answers the
 * login and password dialogs.
 */
public class AgentFixture {
    private static LoginAgentServer server;

    public static synchronized int startAgent() throws Exception {
        return startAgent(0);
    }

    /** On a given port (0 for any free one). */
    public static synchronized int startAgent(int port) throws Exception {
        // Later calls reuse the running server whatever port they ask for and return its actual
        // port.
        if (server == null) {
            server = new LoginAgentServer(port, "stubs/agent-data.txt");
            server.setDaemon(true);
            server.start();
        }
        return server.getPort();
    }

    /** Answers the next input dialogs with the given texts, in order. */
    public static void answerDialogs(String... answers) {
        final LinkedList<String> queue = new LinkedList<String>(java.util.Arrays.asList(answers));
        Thread t = new Thread() {
            public void run() {
                // Gives up after 20 s or as soon as every answer is used; answers still queued at
                // the deadline are dropped.
                long end = System.currentTimeMillis() + 20000;
                while (!queue.isEmpty() && System.currentTimeMillis() < end) {
                    final JOptionPane pane = findPane();
                    if (pane != null) {
                        // An answer is taken only when a waiting pane is found, so answers match
                        // dialogs in the order the dialogs appear.
                        final String answer = queue.removeFirst();
                        try {
                            // Pane state is changed on the event thread; setting the value to OK
                            // closes a dialog built by JOptionPane, and the changed value keeps
                            // findPane from picking the same pane again.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    pane.setInputValue(answer);
                                    pane.setValue(JOptionPane.OK_OPTION);
                                }
                            });
                        } catch (Exception e) {
                            // Ends this thread with the failure; the remaining answers are not
                            // given.
                            throw new RuntimeException(e);
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupt stops answering at once.
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    static JOptionPane findPane() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                JOptionPane pane = find(w);
                // A value still UNINITIALIZED_VALUE means the pane has been neither answered nor
                // closed.
                if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                    return pane;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first and the first match wins, so a window holding two panes yields only the first in
     * component order.
     */
    private static JOptionPane find(Component c) {
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JOptionPane pane = find(child);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }
}
