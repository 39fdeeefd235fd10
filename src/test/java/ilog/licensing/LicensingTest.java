package ilog.licensing;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import lordeTor.candle.graph.RENDERER;
import ilog.views.util.IlvProductUtil;

import org.junit.Test;

public class LicensingTest {

    /** A token of the key syntax, as the key class holds it. */
    static String token(String name) throws Exception {
        Field f = JlmKey.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    @Test
    public void withoutKeysACheckAnswersWithAnError() {
        JlmResult result = JlmLicenseManager.checkLicense("Charts", 8.0, 0, null);
        assertTrue(result instanceof JlmError);
        assertTrue(((JlmError) result).getErrorCode() != 0);
    }

    @Test
    public void badKeyLinesGetTheirStatusAndAreNotAccepted() throws Exception {
        String type = token("TYPE1_TOKEN");
        File file = File.createTempFile("keys", ".jlm");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(JlmKey.SITE_KEYWORD + " TestSite", "BOGUS Charts 8.0 x AAAAAAAAAAAA",
                type + " Charts", type + " Charts 8.0 31-Foo-2024 AAAAAAAAAAAA",
                type + " Charts 8.0 " + token("UNLIMITED_DATE_TOKEN") + " AAAAAAAAAAAA"));
        JlmKey[] keys = Jlm2.readUrl(file.toURI().toURL(), 0, true).getKeyArray();
        assertEquals(5, keys.length);
        int[] expected = { 0x20, 0x10, 0x800, 0x40, 0x200 };    // site, type, fields, date, password
        for (int i = 0; i < keys.length; i++) {
            assertEquals("line " + i, expected[i], keys[i].getStatus());
            assertFalse(keys[i].isLicensed());
        }
    }

    @Test
    public void theApplicationRegistersOnceUnderOneName() {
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
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try {
            JlmHostID.main(new String[0]);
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
