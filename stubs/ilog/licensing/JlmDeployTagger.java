/*
 * Stand-in for ilog.licensing.JlmDeployTagger (licensing library, not available): reads a deploy tag: lines of name and value ("size 1234", "application name", "checksum hex", a version line starting with its tag name); the actual checksum is the CRC-32 of the other lines.
 */
package ilog.licensing;

import java.util.zip.CRC32;

class JlmDeployTagger {
    private final String[] lines;

    JlmDeployTagger(String tag) {
        lines = tag.split("\\r?\\n");
    }

    /** The rest of the first line that starts with name, or "" when there is none. */
    String getTagValue(String name) {
        for (String line : lines) {
            if (line.startsWith(name)) {
                return line.substring(name.length()).trim();
            }
        }
        return "";
    }

    int getSize() {
        try {
            return Integer.parseInt(getTagValue("size "));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    String getApplicationName() {
        return JlmApplicationName.normalize(getTagValue("application "));
    }

    int getExpectedChecksum() {
        try {
            return (int) Long.parseLong(getTagValue("checksum "), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int getActualChecksum() {
        CRC32 crc = new CRC32();
        for (String line : lines) {
            if (!line.startsWith("checksum ")) {
                crc.update(line.getBytes());
            }
        }
        return (int) crc.getValue();
    }
}
