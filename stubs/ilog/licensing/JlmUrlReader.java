/*
 * Stand-in for ilog.licensing.JlmUrlReader (licensing library, not available): reads the text behind a URL (e.g. a jar entry); a missing one does not exist.
 */
package ilog.licensing;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class JlmUrlReader {
    private boolean exists;
    private String content;

    JlmUrlReader(URL url) throws IOException {
        InputStream in;
        try {
            in = url.openStream();
        } catch (FileNotFoundException e) {
            return;
        }
        exists = true;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                bytes.write(buffer, 0, n);
            }
            content = bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    boolean exists() {
        return exists;
    }

    boolean hasContent() {
        return content != null && content.trim().length() > 0;
    }

    String getContent() {
        return content;
    }
}
