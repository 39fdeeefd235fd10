/*
 * Stand-in for ilog.licensing.Jlm2 (licensing library, not available): a set of license keys read from a resource or a URL, one key per line, with the site name the key lines define, or the error that kept it from being read.
 */
package ilog.licensing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Jlm2 implements JlmKeySource {
    /** The error when the keys cannot be read. */
    static final long NO_KEY = 0x1000L;

    private final String fileName;
    private final List<JlmKey> keys = new ArrayList<JlmKey>();
    private String siteName;
    private long errorCode;
    private String errorDetail;

    private Jlm2(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Registers the application whose class calls the method originMethod, as the licensing
     * manager does (pb is a Throwable made in that method).
     */
    public static void registerApplication(Throwable pb, String originMethod, String applicationName)
            throws JlmLicenseException {
        JlmLicenseManager.registerApplicationWithDefaultPath(pb, originMethod, applicationName);
    }

    static URL findResource(String path) {
        return Jlm2.class.getResource(path);
    }

    /** The keys of a class path resource; a missing one gives an empty set with an error. */
    static Jlm2 readResource(String path, int format, boolean keepInvalid) {
        URL url = findResource(path);
        if (url == null) {
            Jlm2 jlm = new Jlm2(path);
            jlm.errorCode = NO_KEY;
            jlm.errorDetail = path + " not found";
            return jlm;
        }
        return readUrl(url, format, keepInvalid);
    }

    /** The keys of the lines behind url, read in the key format given. */
    static Jlm2 readUrl(URL url, int format, boolean keepInvalid) {
        Jlm2 jlm = new Jlm2(url.toString());
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            try {
                for (String line; (line = in.readLine()) != null;) {
                    if (line.trim().length() > 0) {
                        JlmKey key = new JlmKey(jlm, line.trim(), format);
                        if (keepInvalid || key.isValid()) {
                            jlm.keys.add(key);
                        }
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            jlm.errorCode = NO_KEY;
            jlm.errorDetail = e.toString();
        }
        return jlm;
    }

    Jlm2 getEmptyCopy() {
        Jlm2 copy = new Jlm2(fileName);
        copy.siteName = siteName;
        return copy;
    }

    void add(JlmKey key) {
        keys.add(key);
    }

    Collection<JlmKey> getKeys() {
        return keys;
    }

    JlmKey[] getKeyArray() {
        return keys.toArray(new JlmKey[0]);
    }

    String getSiteName() {
        return siteName;
    }

    void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    String getFileName() {
        return fileName;
    }

    long getErrorCode() {
        return errorCode;
    }

    String getErrorDetail() {
        return errorDetail;
    }
}
