/*
 * Checks four things with standard output captured: the license manager's answer with no keys
 * installed, the parsing of a key file holding a site line and an unknown key type, one-time
 * registration of the application, and the host id tool's print and check modes.
 */
package ilog.licensing;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import lordeTor.candle.graph.RENDERER;
import ilog.views.util.IlvProductUtil;

import org.junit.Test;

public class LicensingTest {

    @Test
    public void withoutKeysACheckAnswersWithAnError() {
        JlmResult result = JlmLicenseManager.checkLicense("Charts", 8.0, 0, null);
        assertTrue(result instanceof JlmError);
        assertTrue(((JlmError) result).getErrorCode() != 0);
    }

    @Test
    public void badKeyLinesGetTheirStatusAndAreNotAccepted() throws Exception {
        File file = File.createTempFile("keys", ".jlm");
        file.deleteOnExit();
        // Writes a two-line key file to a temporary file; both lines must be read, but neither may
        // be licensed.
        Files.write(file.toPath(), Arrays.asList(JlmKey.SITE_KEYWORD + " TestSite", "BOGUS Charts 8.0 x AAAAAAAAAAAA"));
        JlmKey[] keys = Jlm2.readUrl(file.toURI().toURL(), 0, true).getKeyArray();
        assertEquals(2, keys.length);
        assertEquals(0x20, keys[0].getStatus());    // a site line
        assertEquals(0x10, keys[1].getStatus());    // an unknown key type
        assertFalse(keys[0].isLicensed() || keys[1].isLicensed());
    }

    @Test
    public void theApplicationRegistersOnceUnderOneName() {
        // Startup registers the application. Registering the same name again is accepted, a
        // different name throws, and the first name stays.
        RENDERER.startupILog();
        assertEquals("tq.jar", JlmLicenseManager.getRegisteredApplicationName());
        IlvProductUtil.registerApplication("tq.jar");
        try {
            IlvProductUtil.registerApplication("other.jar");
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("tq.jar", JlmLicenseManager.getRegisteredApplicationName());
    }

    @Test
    public void hostIdIsPrintedAndCheckedBack() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // An empty standard input keeps the tool from waiting on a user if it reads from it.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try {
            JlmHostID.main(new String[0]);
            // The check mode prints the id it was given followed by the result, both for this
            // machine's own id and for another id.
            JlmHostID.main(new String[] { "--check", JlmHostID.getHostId() });
            JlmHostID.main(new String[] { "--check", "ffffffff" });
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed.contains(JlmHostID.getHostId()));
        assertTrue(printed.contains("jhostid(" + JlmHostID.getHostId() + ") = "));
        assertTrue(printed.contains("jhostid(ffffffff) = "));
    }
}
