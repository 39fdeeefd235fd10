/*
 * Captures standard output and lets the demo run for about one and a half seconds on a daemon
 * thread. It then searches both the captured text and the log file for one expected line.
 */
package hk.com.symevel.feed.toolkit;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The logging demo: a time-stamped line a second, to sys.log and to standard output.
 */
public class RKDebugTest {

    @Test
    public void eachLineGoesToTheLogAndToStandardOutput() throws Exception {
        File log = new File("sys.log");
        // Deleting the old log first means a match can only come from this run.
        log.delete();
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        Thread demo = new Thread(() -> RKDebug.main(new String[0]));
        // A daemon thread keeps the endless demo loop from holding the JVM open after the test.
        demo.setDaemon(true);
        try {
            demo.start();
            Thread.sleep(1500);
        } finally {
            System.setOut(console);
        }
        Pattern line = Pattern.compile("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d\\|\\[CALLDBF_CHANNEL\\]\\[SUCCESS\\]pagemsg=\\[How are you\\], pageNo=1");
        assertTrue(out.toString(), line.matcher(out.toString()).find());
        String logged = new String(Files.readAllBytes(log.toPath()));
        assertTrue(logged, line.matcher(logged).find());
    }
}
