package ilog.licensing;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;

/**
 * Unique host ID for computers.
 */
final class JlmHostID {
    private static String localAddress;

    private static String hostName;

    private static String hostId;

    private static int hostIdHash;

    static {
        // Get address and host name once, at initialization
        try {
            localAddress = InetAddress.getLocalHost().getHostAddress();

            // The host name is used to compute the host ID
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (final SecurityException ex) {
            localAddress = "127.0.0.1";
            hostName = "localhost";
        } catch (final UnknownHostException ex) {
            localAddress = "127.0.0.1";
            hostName = "localhost";
        }

        // Lowercase the host name
        hostName = hostName.toLowerCase();

        // Remove all stuffs after the first .
        final int index = hostName.indexOf('.');
        if (index > 0) {
            hostName = hostName.substring(0, index);
        }

        // Compute hostId immediatly as it does not depend on other fields
        hostId = computeHostId(hostName);
        hostIdHash = computeHostIdHash(hostId);
    }

    /**
     * Private constructor
     */
    private JlmHostID() {
    }

    // --------------------------------------------------------------------------
    /**
     * Main method.
     *
     * @param args
     *            arguments
     */
    public static void main(final String[] args) {
        String msg = JlmMessages.getMessage(JlmLicenseManager
                .decode("ZCFX yfjkzu wfi Armr gifultkj"));
        int length = JlmMessages.getDisplayLength(msg);
        System.out.println(msg);
        while (length > 0) {
            System.out.print("-");
            length--;
        }
        System.out.println();

        if (args.length == 2 && args[0].equals("--check")) {
            printHostIdCheck(args[1]);
        } else {
            printHostIdInfo();
        }
    }

    /**
     * Display Host Identifier informations.
     */
    private static void printHostIdInfo() {
        // Zero-padded five-digit format
        final DecimalFormat numberFormat = new DecimalFormat("00000");

        System.out.println(JlmMessages.formatMessage(JlmLicenseManager
                .decode("Kyv yfjkerdv fw kyzj drtyzev zj    {0}"),
                new Object[] { getHostName2() }));
        System.out.println(JlmMessages.formatMessage(JlmLicenseManager
                .decode("Kyv yfjkzu fw kyzj drtyzev zj      {0}"),
                new Object[] { getHostId() }));
        System.out.println(JlmMessages.formatMessage(JlmLicenseManager
                .decode("Kyv tyvtbjld fw kyzj yfjkzu zj     {0}"),
                new Object[] { numberFormat.format(getHostIdHash()) }));
        System.out.println();
        System.out.println(JlmMessages.getMessage(JlmLicenseManager
                .decode("Yzk VEKVI kf vozk...")));
        try {
            System.in.read();
        } catch (final IOException ex) { // don't really care, just exit
        }
    }

    /**
     * Display Host Identifier checkup informations.
     *
     * @param input
     *            the input host identifier
     */
    private static void printHostIdCheck(final String input) {
        try {
            Long.parseLong(input, 16); // just to verify hexadecimal format
        } catch (final NumberFormatException ex) {
            System.err.println("JHostid: hexadecimal jhostid expected: "
                    + input);
            return;
        }

        final String status = input.toLowerCase();
        int jhostid = computeHostIdHash(status);
        final DecimalFormat numberFormat = new DecimalFormat("00000");
        System.out.println("jhostid(" + status + ") = "
                + numberFormat.format(jhostid));
        System.out.println("ihostid(" + status + ") = "
                + numberFormat.format(jhostid ^ 0x0000FFFF));
    }

    /**
     * Computes an unique Host ID.
     *
     * @param hostName2
     *            the host's name
     * @return the computed host idenfitier
     */
    private static final String computeHostId(final String hostName2) {
        // Wrap the host name between a prefix and a suffix
        final String p = JlmLicenseManager.decode("ZCFX-");
        final String s = JlmLicenseManager.decode("-YFJKZU");
        final StringBuffer mangle = new StringBuffer(p);
        mangle.append(hostName2).append(s);

        // Combine the hash codes of the wrapped and plain host names into an
        // 8-digit hexadecimal HostID
        String mangleHex = Integer.toHexString(mangle.toString().hashCode()
                ^ hostName2.hashCode());
        String fill = "00000000";
        fill = fill.substring(0, 8 - mangleHex.length());
        fill += mangleHex;

        return fill;
    }

    /**
     * Gets the host name.
     *
     * @return the host name
     */
    static final String getHostName2() {
        return hostName;
    }

    /**
     * Gets the local host address.
     *
     * @return the local host address
     */
    static final String getHostAddress2() {
        return localAddress;
    }

    /**
     * Gets the Host ID.
     *
     * @return the Host ID
     */
    static final String getHostId() {
        return hostId;
    }

    /**
     * Gets the Host ID hash.
     *
     * @return the Host ID hash
     */
    static final int getHostIdHash() {
        return hostIdHash;
    }

    /**
     * Computes the Host ID hash.
     *
     * @param hostIdHex
     *            the Host Id in hexadecimal format
     * @return the Host Id hash, as an inverted jhostid
     */
    private static int computeHostIdHash(final String hostIdHex) {
        final byte[] bits = new StringBuffer(hostIdHex).append("\n").toString()
                .getBytes();
        int jhostid = 0;
        for (int i = 0; i < bits.length; i++) {
            if ((jhostid & 1) != 0) {
                jhostid = (jhostid >> 1) + 0x00008000;
            } else {
                jhostid >>= 1;
            }
            jhostid = (jhostid + bits[i]) & 0x0000FFFF;
        }

        return (jhostid ^ 0x0000FFFF);
    }
}
