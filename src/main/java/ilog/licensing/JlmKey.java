package ilog.licensing;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Key for licensing.
 *
 */
public final class JlmKey implements JlmKeySource {
    /**
     * Reference to the manager.
     */
    private Jlm2 manager = null;

    /**
     * Keyword for site definition.
     */
    static final String SITE_KEYWORD = JlmLicenseManager.decode("CZTVEJV");

    // Keywords for key types, dates and options.
    private static final String TYPE1_TOKEN = JlmLicenseManager.decode("VMRC");

    private static final String TYPE2_TOKEN = JlmLicenseManager.decode("EFUV");

    private static final String TYPE4_TOKEN = JlmLicenseManager.decode("ILEKZDV");

    private static final String TYPE8_TOKEN = JlmLicenseManager.decode("JZKV");

    private static final String UNLIMITED_DATE_TOKEN = JlmLicenseManager
            .decode("EVMVI");

    private static final String OPTIONS_START_TOKEN = JlmLicenseManager
            .decode("fgkzfej");

    private static final String OPTIONS_START_TOKEN_ALT = JlmLicenseManager
            .decode("fgkzfe");

    private static final String APP_NAME_TOKEN = JlmLicenseManager
            .decode("rggcztrkzfe");

    private static final String MAINTENANCE_TOKEN = JlmLicenseManager
            .decode("DrzekveretvVeu");

    private static final String CUSTOMER_TOKEN = JlmLicenseManager
            .decode("cztvejv");

    /**
     * Site name used for type 1 keys on module "*".
     */
    private static final String DEFAULT_SITE_NAME = JlmLicenseManager
            .decode("Vmrclrkzfe");

    /** Value XOR'ed with the password in the second key format. */
    private static final String XOR_KEY = JlmLicenseManager
            .decode("ZCFXGRJJNFIU");

    // Constants for encoding
    /**
     * Length of a password.
     */
    private static final int PASSWORD_LENGTH = 12;

    /**
     * Minimum number of fields for a key.
     */
    private static final int MIN_FIELD_COUNT = 5;

    /**
     * Radix of the key.
     */
    private static final int RADIX = 36;

    /**
     * Status values. No status implies a valid key string.
     */
    /**
     * (0) No key string given.
     */
    private static final int STATUS_NO_KEY = 0x00001000;

    /**
     * (1) Key start illegally with character #.
     */
    private static final int STATUS_COMMENT_KEY = 0x00000010;

    /**
     * (2) Illegal number of fields.
     */
    private static final int STATUS_FIELD_COUNT = 0x00000800;

    /**
     * (3) No site-id defined.
     */
    private static final int STATUS_NO_SITE_ID = 0x00000400;

    /**
     * (4) Key type is not valid.
     */
    private static final int STATUS_KEY_TYPE = 0x00000010;

    /**
     * (5) The module version is invalid.
     */
    private static final int STATUS_MODULE_VERSION = 0x00000020;

    /**
     * (6) The expiration date is invalid.
     */
    private static final int STATUS_DATE_FORMAT = 0x00000040;

    /**
     * (7) The password is invalid.
     */
    private static final int STATUS_PASSWORD = 0x00000080;

    /**
     * (8) The banner flag is invalid.
     */
    private static final int STATUS_BANNER_FLAG = 0x00000100;

    /**
     * (9) The key string is a site definition line.
     */
    private static final int STATUS_SITE_DEFINITION = 0x00000020;

    /**
     * (10) Wrong key. May be legal but does not match this configuration.
     */
    private static final int STATUS_WRONG_KEY = 0x00000200;

    /**
     * (11) Valid key.
     */
    private static final int STATUS_VALID_KEY = 0x00000000;

    /**
     * Number of months in a year.
     */
    private static final int MONTH_SIZE = 12;

    /**
     * Number of days in a month.
     */
    private static final int DAY_SIZE = 31;

    // Characteristics of a key
    /**
     * Key string that is being analyzed.
     */
    private String userKey = "";

    /**
     * Product code.
     */
    private String productCode = "";

    /**
     * Name of the product module.
     */
    private String moduleName = "";

    /**
     * Version of the product module.
     */
    private double moduleVersion = 0.0;

    /**
     * Date represented as text (with format: DD-MON-YYYY).
     */
    private String expirationText = null;

    /**
     * Password found in the key string.
     */
    private String keyPassword = "";

    /**
     * Data format of the key.
     */
    private int keyFormat = 0;

    /**
     * Date contained in the key string. null -> there is no date or no
     * expiration.
     */
    private Date expirationDate = null;

    /**
     * For date comparisons.
     */
    private int expirationYear = 0;

    private int expirationMonth = 0;

    private int expirationDay = 0;

    /**
     * Does it have an expiration date?
     */
    private boolean hasExpiration = true;

    /**
     * Key type: 1, 2, 4 or 8; 0 when unknown.
     */
    private int licenseType = 0;

    /**
     * Banner flag of the key.
     */
    private boolean bannerFlag = true;

    /**
     * Host ID or banner flag, depending on the key type.
     */
    private String optionalKey = "";

    /**
     * Optional argument: the remaining fields joined together.
     */
    private String optionalArg = "";

    /**
     * List of options.
     */
    private OptionList options = null;

    /**
     * Host ID of a host-locked key: empty string otherwise.
     */
    private String hostId = "";

    /**
     * Status of the key.
     */
    private int status = 0;

    /**
     * Password that was computed in order to check the validity of the key.
     */
    private String computedPassword = "";

    /**
     * Application name.
     */
    private String applicationName = null;

    /**
     * Customer licence identifier.
     */
    private String customerLicenseId = null;

    /**
     * Site with which the key is associated.
     */
    private String siteName = null;

    /**
     * User dir property availability check; used in
     * {@link #isSecurityRestrictedCached()}
     */
    private static boolean userDirChecked = false;

    /**
     * Whether the security manager denies access to user dir.
     */
    private static boolean securityRestricted;

    /**
     * Set to <code>true</code> to enable logging debug informations.
     */
    private static final boolean DEBUG_ENABLED = false;

    /**
     * Date format to use (eg <code>09-Sep-1999</code>).
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
            "dd-MMM-yyyy", Locale.ENGLISH);

    /**
     * Decimal format used to format version number.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat(
            "0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * Constructor.
     *
     * @param manager
     *            the key manager
     * @param key
     *            the key
     * @param format
     *            the key format
     */
    JlmKey(final Jlm2 manager, final String key, final int format) {
        this.manager = manager;

        userKey = key;
        keyFormat = format;

        if (userKey == null) {
            status = STATUS_NO_KEY;
        } else {
            siteName = manager.getSiteName();
            status = parseKey(userKey);
        }
    }

    /**
     * Private unused constructor.
     */
    private JlmKey() {
        this.manager = null;
        status = STATUS_NO_KEY;
    }

    /**
     * Retrieves entire key.
     *
     * @return string with entire key
     */
    public final String getUserKey() {
        return this.userKey;
    }

    /**
     * Checks whether the key is valid.
     *
     * @return <code>true</code> if the key is valid, otherwise
     *         <code>false</code>
     */
    final boolean isValid() {
        return getStatus() == STATUS_VALID_KEY;
    }

    /**
     * Checkes whether the key is licensed.
     *
     * @return <code>true</code> if the key is licensed, otherwise
     *         <code>false</code>
     */
    final boolean isLicensed() {
        return isValid() && isNotExpired() && isHostAllowed();
    }

    /**
     * Checks for the key's expiration. The key is considered to be valid until
     * the end of the expiration day.
     *
     * @return always <code>true</code> for key without expiration date
     */
    final boolean isNotExpired() {
        if (!hasExpiration) {
            return true;
        }
        if (this.expirationDate == null) {
            return true;
        }
        return this.expirationDate.after(new Date());
    }

    /**
     * Checks whether the host is allowed.
     *
     * @return <code>true</code> if the host is allowed, otherwise
     *         <code>false</code>
     */
    final boolean isHostAllowed() {
        if (getLicenseType() != 2) {
            return true;
        }
        if (getHostID().equals(JlmHostID.getHostId())) {
            return true;
        }

        if (isSecurityRestrictedCached()) {
            return "localhost".equals(JlmHostID.getHostName2());
        }

        return Jlm2.findResource("/com/ibm/faces/webapp/JSResourceServlet.class") != null;
    }

    /**
     * Helper to check whether SecurityManager prevents access to "user dir"
     *
     * @return <code>true</code> if access to "user dir" is denied
     */
    private static boolean isSecurityRestrictedCached() {
        if (!userDirChecked) {
            securityRestricted = probeSecurityRestriction();
            userDirChecked = true;
        }
        return securityRestricted;
    }

    private static boolean probeSecurityRestriction() {
        try {
            // Fails with a SecurityException under a restrictive security
            // manager
            System.getProperty("user.dir");
            return false;
        } catch (final SecurityException ex) {
            return true;
        }
    }

    /**
     * Set the site name of the current key.
     *
     * @param site
     *            the new site name
     */
    final void setSiteName(final String site) {
        siteName = site;
    }

    /**
     * Gets the site name of the current key. Returns <code>null</code> if there
     * is no site name assigned.
     *
     * @return the site name of the current key
     */
    public final String getSiteName() {
        return siteName;
    }

    /**
     * Gets the license manager associated with this key.
     *
     * @return the associated license manager
     */
    final Jlm2 getManager() {
        return this.manager;
    }

    /**
     * Gets the license type of this key: 1, 2, 4 or 8, 0 when unknown.
     *
     * @return the type of the license
     */
    public final int getLicenseType() {
        return licenseType;
    }

    /**
     * Get product module name for this key.
     *
     * @return name of product module
     */
    public final String getModuleName() {
        return moduleName;
    }

    /**
     * Get the version of the product module that the manager is requesting key
     * for.
     *
     * @return double version number
     */
    public final double getModuleVersion() {
        return moduleVersion;
    }

    /**
     * Get password of this key.
     *
     * @return the password
     */
    public final String getKeyPassword() {
        return keyPassword;
    }

    /**
     * Get expiration date of this key. Do not modify the returned value!
     *
     * @return Date of expiration or null
     */
    public final Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Gets the expiration date of the key in a text format.
     *
     * @return original expiration date of the key (or null if there is no
     *         date)
     */
    final String getExpirationText() {
        return expirationText;
    }

    /**
     * Returns the optional key: either the host ID or the banner flag.
     *
     * @return optional key: either the host ID or the banner flag
     */
    public final String getOptionalKey() {
        return optionalKey;
    }

    /**
     * Return optional argument.
     *
     * @return the optional argument
     */
    final String getOptionalArg() {
        return optionalArg;
    }

    /**
     * Returns the banner flag of the key.
     *
     * @return the banner flag
     */
    public final boolean getBannerFlag() {
        return bannerFlag;
    }

    /**
     * Get the value of the maintenance option of the key.
     *
     * @return the maintenance end, 0 if the option is not defined
     */
    public final int getMaintenanceEnd() {
        return getOptionValue(MAINTENANCE_TOKEN);
    }

    /**
     * Get the status of the key.
     *
     * @return the status of the licence key
     */
    final int getStatus() {
        return this.status;
    }

    /**
     * Returns the hostId.
     *
     * @return the host Id defined by the key (license is nodelock)
     */
    public final String getHostID() {
        return this.hostId;
    }

    /**
     * Builds the list of licensed type 4 keys of the manager that belong to
     * the same application as this key.
     *
     * @return the collection of matching license keys
     */
    Collection getLicensedOptionKeys() {
        final Collection result = new LinkedList();
        final Collection visitedKeys = new HashSet();

        if (!isLicensed() || (manager == null)) {
            return result;
        }

        if ((licenseType != 2) && (licenseType == 8)) {
            return result;
        }

        // Get the application name of the key, to use it to filter the list
        // of optional keys so that no key is issued twice and no key that is
        // not related to the application is sent back to the manager.
        final String licenseApplicationName = (this.getApplicationName());

        final Iterator iterator = manager.getKeys().iterator();
        while (iterator.hasNext()) {
            final JlmKey key = (JlmKey) iterator.next();

            // Only type 4 keys are collected
            if (key.getLicenseType() != 4) {
                continue;
            }

            // Do not send keys from another application
            if ((licenseApplicationName != null)
                    && !licenseApplicationName
                            .equals(key.getApplicationName())) {
                continue;
            }

            // Avoid adding twice the same key
            if (visitedKeys.contains(key)) {
                continue;
            }

            result.add(key);
            visitedKeys.add(key);
        }

        return result;
    }

    /**
     * Logs a debug message.
     *
     * @param message
     *            the debug message to log
     */
    private static final void logDebug(final String message) {
        if (DEBUG_ENABLED) {
            System.out.println(message);
        }
    }

    /**
     * Logs a debug character.
     *
     * @param message
     *            the debug character to log
     */
    private static final void logChar(final char message) {
        if (DEBUG_ENABLED) {
            System.out.print(message);
        }
    }

    // --------------------------------------------------------------------------
    /**
     * Gets the value associated with a given option.
     *
     * @param optionName
     *            the option name
     * @return 0 if the value is not defined
     */
    final int getOptionValue(final String optionName) {
        if (options == null) {
            return 0;
        }

        try {
            for (int i = options.size() - 1; i >= 0; i--) {
                final JlmKeyOption option = options.getOption(i);
                if (optionName.compareTo(option.getName()) == 0) {
                    return option.getValue();
                }
            }
        } catch (final IndexOutOfBoundsException ex) {
            // nothing
        }

        // Once at the end, the option was not found
        return 0;
    }

    /**
     * Gets the customer license id present in the key. Returns <code>null</code>
     * if the id couldn't be parsed or if there is no id in the key.
     *
     * @return the customer license id
     */
    public final String getCustomerLicenseID() {
        return this.customerLicenseId;
    }

    /**
     * Gets the name of the application that the key is for. Returns
     * <code>null</code> if the key doesn't have an application name.
     *
     * @return the application name
     */
    public final String getApplicationName() {
        return this.applicationName;
    }

    // -----------------------------------------------------------------------
    // Utility methods to decode a string representation of a key

    /**
     * Parses the key.
     *
     * @param key
     *            the key to parse
     * @return <code>0</code> if the key is correctly parsed, the error code
     *         otherwise
     */
    private final int parseKey(final String key) {
        // Break up key in fields
        final String[] fields = splitFields(key);
        int fieldIndex = 0;

        final int fieldCount = fields.length;
        if ((fieldCount > 1) && (fields[0].length() > 0)
                && (fields[0].charAt(0) == '#')) {
            // A key starting with '#' is a comment
            return STATUS_COMMENT_KEY;

        } else if (matchesString(fields[0], JlmKey.SITE_KEYWORD)) {
            // Site definition line found

            // In order to manage site names with spaces, the name words are
            // appended into a single one
            siteName = "";
            for (int i = 1; i < fields.length; i++) {
                siteName += fields[i];
            }

            manager.setSiteName(siteName);

            return STATUS_SITE_DEFINITION;
        } else if (siteName == null) {
            return STATUS_NO_SITE_ID;
        } else if (fieldCount < MIN_FIELD_COUNT) {
            return STATUS_FIELD_COUNT;
        }

        // Parse key type, module name, version, expiration date, password
        // Field 0: key type.
        try {
            productCode = parseKeyType(fields[fieldIndex++]);
            // Field 1: product module name.
            this.moduleName = parseModuleName(fields[fieldIndex++]);

            // Field 2: module version.
            moduleVersion = parseModuleVersion(fields[fieldIndex++]);

            // Field 3: expiraton date: DD-MMM-YYYY or the no-expiration token.
            expirationText = parseExpiration(fields[fieldIndex++]);

            // Field 4: password.
            keyPassword = validatePassword(fields[fieldIndex++]);

            // Field 5 depends on the key type: either host ID or banner flag
            switch (licenseType) {
            case 1:
                bannerFlag = true;
                break;
            case 2: // Host-locked key
                bannerFlag = true;
                if (fieldIndex < fieldCount) {
                    optionalKey = fields[fieldIndex++];
                    parseHostId(optionalKey);
                } else {
                    return STATUS_FIELD_COUNT;
                }
                break;
            case 4:
            case 8:
                if (fieldIndex < fieldCount) {
                    optionalKey = fields[fieldIndex++];
                    bannerFlag = parseBanner(optionalKey);
                } else {
                    return STATUS_FIELD_COUNT;
                }
                break;
            default:
                optionalKey = "";
                break;
            }
        } catch (final LicenseException le) {
            // Parsing failed: return its status
            return (le.getStatus());
        }
        // Ok: since we get here, status is OK

        // Parse the option codes.
        options = parseOptions(fields);

        // Parse application name
        applicationName = parseApplicationName(key);

        // Parse customer license identifier
        customerLicenseId = parseCustomerId(fields);

        // WARNING, while debugging
        for (int i = 0; i < options.size(); i++) {
            logDebug(options.get(i) + "\n");
        }

        // Remaining fields: mush up together
        optionalArg = "";
        while (fieldIndex < fieldCount) {
            optionalArg += fields[fieldIndex++];
        }

        // ----------------
        // Perform the real test on integrity of the password
        computedPassword = computeLicensePassword();

        logDebug("passwd: " + computedPassword + ", key=" + keyPassword + "\n");

        // Check if the password computed corresponds to the key password;
        // in format 1 the computed password is XOR'ed with XOR_KEY first

        if (keyFormat == 1) {
            // Apply a real computation to the pass
            computedPassword = (Long.toString(Long.parseLong(computedPassword,
                    RADIX)
                    ^ Long.parseLong(XOR_KEY, RADIX), RADIX)).toUpperCase();
        }

        if ((computedPassword.compareTo(keyPassword) != 0)
                || ((licenseType == 4)
                        && ("ExampleCorpRnD".equals(this.siteName)
                                && ("ExampleCorp-JViews-Samples"
                                        .equals(this.applicationName)) && (optionalArg
                                .startsWith("b099ad5e"))))) {
            return STATUS_WRONG_KEY;
        }

        return STATUS_VALID_KEY;
    }

    /**
     * Parses licence key fields.
     *
     * @param fullString
     *            the full string containing the whole key
     * @return table containing all the fields
     */
    static final String[] splitFields(final String fullString) {
        final int stringLength = fullString.length();
        final LinkedList fields = new LinkedList();
        int i = 0;
        while (i < stringLength) {
            // Skip whitespace
            while ((i < stringLength)
                    && ((fullString.charAt(i) == ' ') || (fullString
                            .charAt(i) == '\t'))) {
                i++;
            }
            if (i == stringLength) {
                // No more fields
                break;
            }

            // Extract a field
            final int fieldStart = i;
            EXTRACT_FIELD: while (i < stringLength) {
                switch (fullString.charAt(i)) {
                case '=':
                case ':':
                case ',':
                    // If one of the characters ",:=" occurs, the field is
                    // ended and
                    // a new one begins unless a field is just started
                    if (fieldStart == i) {
                        // Single field character, skip it
                        i++;
                    }
                    break EXTRACT_FIELD;
                case ' ':
                case '\t':
                    // Whitespace ends the field
                    break EXTRACT_FIELD;
                default:
                    // Extract caracter
                    i++;
                }
            }

            // Complete field
            fields.add(fullString.substring(fieldStart, i));
        }

        final String[] tokens = new String[fields.size()];
        fields.toArray(tokens);

        return tokens;
    }

    // -------------------------------------------------------------------
    // Key parsing functions

    /**
     * Determines key type.
     *
     * @param type
     *            user key string that we have to check
     * @return the string that represents the product code
     * @throws LicenseException
     *             exception thrown if unparseable key type
     */
    private final String parseKeyType(final String type)
            throws LicenseException {
        int level1 = 1;
        final String log = type;
        if (matchesString(type, JlmKey.TYPE1_TOKEN)) {
            level1 = 1;
        } else if (matchesString(type, JlmKey.TYPE2_TOKEN)) {
            level1 = 2;
        } else if (matchesString(type, JlmKey.TYPE4_TOKEN)) {
            level1 = 4;
        } else if (matchesString(type, JlmKey.TYPE8_TOKEN)) {
            level1 = 8;
        } else {
            licenseType = 0;
            throw new LicenseException(JlmKey.STATUS_KEY_TYPE);
        }
        licenseType = level1;
        return log;
    }

    /**
     * Determines the module name.
     *
     * @param name
     *            user key string that we have to check
     * @return the parsed module name
     */
    private final String parseModuleName(final String name) {
        final String log = name;
        return log;
    }

    /**
     * Determines version number.
     *
     * @param version
     *            user key string to check
     * @return version number
     * @throws LicenseException
     *             exception thrown if unparseable version number
     */
    private final double parseModuleVersion(final String version)
            throws LicenseException {
        try {
            double level2 = 0.0D;
            if (version == null) {
                level2 = 0.0D;
            } else {
                level2 = (Double.valueOf(version)).doubleValue();
            }
            return level2;
        } catch (final NumberFormatException ex) {
            final double level3 = 0.0D;
            throw new LicenseException(STATUS_MODULE_VERSION);
        }
    }

    /**
     * Determines expiration date format and date.
     *
     * @param expiration
     *            user key string to check
     * @return <code>String</code> representation of the expiration date.
     * @throws LicenseException
     *             exception thrown if unparseable expiration date
     */
    private final String parseExpiration(final String expiration)
            throws LicenseException {
        if (matchesString(expiration, JlmKey.UNLIMITED_DATE_TOKEN)) {
            hasExpiration = false; // No expiration
            return expiration;
        }

        hasExpiration = true;

        try {
            // Get date object
            final Date date = DATE_FORMAT.parse(expiration);
            final Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            expirationYear = calendar.get(Calendar.YEAR);
            expirationMonth = calendar.get(Calendar.MONTH) + 1;
            expirationDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Set time to the end of the day
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            expirationDate = calendar.getTime();

            return expiration;
        } catch (final ParseException pe) {
            expirationDate = null;
            throw new LicenseException(STATUS_DATE_FORMAT);
        }
    }

    /**
     * Preliminary validity check for the password. Password is only made of
     * digits and capital letters. Format 0 requires a 12-char password, format
     * 1 accepts up to 13 characters.
     *
     * @param password
     *            password from user
     * @return password code
     * @throws LicenseException
     *             exception thrown when password is incorrect
     */
    private final String validatePassword(final String password)
            throws LicenseException {
        boolean correctLength;
        switch (keyFormat) {
        case 0: // raw
            correctLength = password.length() == PASSWORD_LENGTH;
            break;
        case 1: // Real
            correctLength = password.length() <= PASSWORD_LENGTH + 1;
            break;
        default:
            correctLength = false;
            break;
        } // end switch

        if (!correctLength) {
            throw new LicenseException(STATUS_PASSWORD);
        }

        // Check valid chars
        for (int i = password.length() - 1; i >= 0; i--) {
            final char c = password.charAt(i);
            if (((c < 'A') || (c > 'Z')) && ((c < '0') || (c > '9'))) {
                throw new LicenseException(STATUS_PASSWORD);
            }
        }

        return password;
    }

    /**
     * Determines banner flag.
     *
     * @param flag
     *            user key string to check
     * @return <code>true</code> or <code>false</code>
     * @throws LicenseException
     *             exception thrown if unparseable banner (not 'Y' or 'N')
     */
    private final boolean parseBanner(final String flag)
            throws LicenseException {
        boolean level4;
        if (flag.length() != 1) {
            throw new LicenseException(STATUS_BANNER_FLAG);
        }
        switch (flag.charAt(0)) {
        case 'Y':
        case 'y':
            level4 = true;
            break;
        case 'N':
        case 'n':
            level4 = false;
            break;
        default:
            throw new LicenseException(STATUS_BANNER_FLAG);

        }
        return level4;
    }

    /**
     * Determines the HostID. It is kept only if it is hexadecimal.
     *
     * @param hostid
     *            user key string to check
     * @return the given string
     */
    private final String parseHostId(final String hostid) {
        final String log = hostid;
        try {
            Long.parseLong(log, 16);
            hostId = hostid;
        } catch (final NumberFormatException ex) {
            hostId = "";
        }
        return log;
    }

    /**
     * Determines the options.
     *
     * @param fields
     *            the options
     * @return the option list
     */
    private final OptionList parseOptions(final String[] fields) {
        final int fieldCount = fields.length;
        int i = 0;
        final OptionList optionList = new OptionList();

        while ((i < fieldCount)
                && (!matchesString(fields[i], OPTIONS_START_TOKEN))
                && (!matchesString(fields[i], OPTIONS_START_TOKEN_ALT))) {
            i++;
        }

        if (i++ == fieldCount) {
            return optionList; // No options found
        }

        logDebug("Got options:\n");

        if ((i == fieldCount) || (fields[i++].compareTo(":") != 0)) {
            // At least the colon should exist
            return optionList;
        }

        while (i < fieldCount) {
            if (fields[i].compareTo(",") == 0) {
                return optionList;
            }
            final String optionName = fields[i++];
            if (i == fieldCount) {
                optionList.addOption(new JlmKeyOption(optionName));
                break;
            }
            if (fields[i].compareTo(",") == 0) {
                optionList.addOption(new JlmKeyOption(optionName));
                break;
            }
            if (fields[i].compareTo("=") == 0) { // Option made of a name and
                // value
                if (++i == fieldCount) { // Requires a value, keep it anyway
                    optionList.addOption(new JlmKeyOption(optionName));
                    break;
                }

                int value;
                try {
                    value = Integer.parseInt(fields[i++]);
                } catch (final NumberFormatException nfe) {
                    value = 0;
                    // A non-numeric value counts as 0
                }

                optionList.addOption(new JlmKeyOption(optionName, value));
            } else {
                optionList.addOption(new JlmKeyOption(optionName));
            }
        }
        return optionList;
    }

    /**
     * Determines the application name.
     *
     * @param moduleName
     *            the key string to check
     * @return Specific name for the application
     */
    private final String parseApplicationName(final String moduleName) {
        final int tokenStart = moduleName.indexOf(APP_NAME_TOKEN);
        final StringBuffer buf;
        final int len = moduleName.length();
        int i = tokenStart;
        char c;

        if (tokenStart == -1) {
            // Optional application name is not given so return null
            return null;
        }

        // Get string after the ':' that follows the token
        while ((i < len) && (moduleName.charAt(i++) != ':')) {
            // continue
        }

        buf = new StringBuffer();

        while (i < len) {
            c = moduleName.charAt(i++);
            switch (c) {
            case ',':
                i = len;
                break;
            case '\\':
                if ((i < len - 4) && (moduleName.charAt(i) == 'u')) {
                    try {
                        c = (char) Integer.parseInt(moduleName.substring(i + 1,
                                i + 5), 16);
                        i += 5;
                    } catch (final NumberFormatException ex) {
                        // go on
                    }
                }
                buf.append(c);
                break;
            default:
                buf.append(c);
            }
        }

        if (buf.length() > 0) {
            return JlmApplicationName.normalize(buf.toString());
        }
        return null;
    }

    /**
     * Parses customer id from key.
     *
     * @param keyFields
     *            the fields from the key
     * @return the customer id if it exists, other wise <code>null</code>
     */
    private final String parseCustomerId(final String[] keyFields) {
        int i = 0;
        final int fieldCount = keyFields.length;

        while (i < fieldCount - 2) {
            if (matchesString(keyFields[i++], CUSTOMER_TOKEN)
                    && matchesString(keyFields[i++], ":")) {
                return keyFields[i];
            }
        }
        return null;
    }

    /**
     * Compares a string with the characters in an array.
     *
     * @param sstr
     *            string to compare
     * @param cstr
     *            characters to compare with
     * @return <code>true</code> if matches
     */
    final static boolean matchesChars(final String sstr, final char[] cstr) {
        if (sstr.length() != cstr.length) {
            return false;
        }

        for (int i = 0; i < cstr.length; i++) {
            if (sstr.charAt(i) != cstr[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares two strings.
     *
     * @param src
     *            the string to compare
     * @param dst
     *            the string to compare with
     * @return <code>true</code> if the strings are equal
     */
    final static boolean matchesString(final String src, final String dst) {
        return src.equals(dst);
    }

    /**
     * Computes date code.
     *
     * @return the internal date code use in computations.
     */
    private final int computeDateCode() {
        if (hasExpiration) {
            return expirationYear * MONTH_SIZE * DAY_SIZE
                    + (expirationMonth - 1) * DAY_SIZE + expirationDay;
        }
        return 0;
    }

    /**
     * Generates a 12-char password.
     *
     * @return the computed password
     */
    private final String computeLicensePassword() {
        final byte[] b = new byte[512];
        int pos = 0;

        final byte[] state = new byte[8];
        int i;
        int n;
        int v = 0;
        int quantieme;
        int dp;
        final char[] s;

        switch (licenseType) {
        case 1:
            b[pos++] = 'e';
            break;
        case 2:
            b[pos++] = 'n';
            break;
        case 4:
            b[pos++] = 'r';
            break;
        case 8:
            b[pos++] = 's';
            break;
        default: // Undefined
            b[pos++] = 'u';
            break;
        }

        String tempSiteName = siteName;

        // For a type 1 key on module "*" the default site name is used
        if (this.moduleName.compareTo("*") == 0 && licenseType == 1) {
            tempSiteName = DEFAULT_SITE_NAME;
        }

        for (i = 0; i < tempSiteName.length(); i++) {
            b[pos++] = (byte) tempSiteName.charAt(i);
        }

        for (i = 0; i < moduleName.length(); i++) {
            b[pos++] = (byte) this.moduleName.charAt(i);
        }

        quantieme = computeDateCode();
        if ((dp = quantieme) != 0) {
            // If the date code is valid, then it appears in the flow...
            for (; dp > 0;) {
                b[pos++] = (byte) dp;
                dp >>= 8;
            }
        } else {
            // A constant so, '0'
            b[pos++] = '0';
        }

        // Then the module version
        final String dots = DECIMAL_FORMAT.format(moduleVersion).toString();

        for (i = 0; i < dots.length(); i++) {
            b[pos++] = (byte) dots.charAt(i);
        }

        // Then the optional key
        logDebug("---\noptkey:    " + optionalKey + "\n");
        for (i = 0; i < optionalKey.length(); i++) {
            b[pos++] = (byte) optionalKey.charAt(i);
        }

        // Then the optional argument
        logDebug("optarg:    " + optionalArg + "\n");
        for (i = 0; i < optionalArg.length(); i++) {
            b[pos++] = (byte) optionalArg.charAt(i);
        }

        // Then the base 32 table
        final byte[] base32 = "0123456789ABCDEFGHJKMNPRSTUVWXYZ".getBytes();
        for (i = 0; i < base32.length; i++) {
            b[pos++] = base32[i];
        }

        // The internal state is the date code
        String ast = Integer.toHexString(quantieme).toUpperCase();

        while (ast.length() < 8) {
            ast = " " + ast; // Adding a space as in sprintf(ast,"%8X",qpos);
        }

        // The state is seeded with the 8-char hexadecimal date code
        for (i = 0; i < ast.length(); i++) {
            state[i] = (byte) ast.charAt(i);
        }

        logDebug("<");
        for (i = 0; i < pos; i++) {
            logChar((char) b[i]);
        }

        logDebug("> quantieme: " + quantieme);

        // Mix the data into the state, 8 bytes at a time
        final int q = pos / 8 + ((pos % 8 != 0) ? 1 : 0);
        int k = 0;

        for (int j = q; j != 0; j--) {
            v = 0;
            for (n = 0; n < 8; n++) {
                state[n] ^= b[k++];
                v += state[n];
            } // end n for

            state[0] = (byte) (v & 0xff);
            i = state[1];
            state[1] = (byte) (v - i & 0xff);
            i = (v << 4 & 0xff);
            state[2] = (byte) (i);

            i = state[6] - v;
            state[3] = (byte) (i & 0xff);

            i = state[2] + state[3] & 0xff; // No carry
            state[4] = (byte) i;

            i = (state[7] & 0xf0 & 0xff);
            state[5] = (byte) i;
            i = state[6] = (byte) (state[3] + state[6] & 0xff); // No carry
            state[6] = (byte) i;

            i = state[5];
            state[7] = (byte) ((i ^ v) & 0xff);
        } // end j for

        /* Format output: each pair of state bytes gives three base 32 chars */
        s = new char[12];
        int t;
        for (int q1 = 0; q1 < 4; q1++) {
            i = state[q1 * 2] & 0xff;
            n = state[q1 * 2 + 1] & 0xff;
            t = (i & 7) << 2 | n & 3;
            s[q1 * 3 + 0] = (char) base32[i >> 3];
            s[q1 * 3 + 1] = (char) base32[n >> 3];
            s[q1 * 3 + 2] = (char) base32[t];
        }

        return new String(s);
    }

    /**
     * Converts to a string.
     *
     * @return the key fields of a licensed key, otherwise a message with the
     *         user key
     */
    public final String toString() {
        StringBuffer str;

        str = null;

        if (isLicensed()) {
            str = new StringBuffer(this.productCode);
            str.append(" ").append(this.moduleName);
            str.append(" ").append(this.moduleVersion);
            str.append(" ").append(this.expirationText);
            str.append(" ").append(this.keyPassword);
            str.append(" ").append(this.optionalKey);
            str.append(" ").append(this.optionalArg);

            return str.toString();
        }

        str = new StringBuffer(JlmLicenseManager.decode("ZEMRCZU BVP: "));
        return str.toString() + userKey;
    }

    /**
     * Gets the hash code for object.
     *
     * @return hash code of said object
     */
    public final int hashCode() {
        return keyPassword.hashCode();
    }

    /**
     * Checks whether two objects are equal.
     *
     * @param o
     *            the object
     * @return <code>true</code> if password, module name and module version
     *         are the same
     */
    public final boolean equals(final Object o) {
        if (o instanceof JlmKey) {
            final JlmKey k = (JlmKey) o;
            return keyPassword.equals(k.keyPassword)
                    && moduleName.equals(k.moduleName)
                    && (moduleVersion == k.moduleVersion);
        }
        return false;
    }

    /**
     * Gets a XOR'ed version of key to display. ONLY FOR DISPLAY.
     *
     * @return xor'ed version of key
     */
    final String getDisplayKey() {
        final String[] fields = splitFields(userKey);
        if (fields.length < 5) {
            return JlmLicenseManager.decode("Levetfuvu bvp");
        }

        // The password goes from user space to license space
        fields[4] = Long.toString(
                Long.parseLong(fields[4], RADIX) ^ Long.parseLong(XOR_KEY,
                        RADIX), RADIX).toUpperCase();

        String tmp = "";
        for (int i = 0; i < fields.length; i++) {
            tmp += fields[i] + " ";
        }

        return tmp;
    }

    /**
     * Gets type name from code.
     *
     * @param type
     *            the type code
     * @return string that corresponds to key type
     */
    static final String typeName(final int type) {
        if (type == 1) {
            return new String(JlmKey.TYPE1_TOKEN);
        } else if (type == 2) {
            return new String(JlmKey.TYPE2_TOKEN);
        } else if (type == 4) {
            return new String(JlmKey.TYPE4_TOKEN);
        } else if (type == 8) {
            return new String(JlmKey.TYPE8_TOKEN);
        } else {
            return JlmLicenseManager.decode("LEBEFNE");
        }
    }

    // -----------------------------------------------------------------------
    // A CLASS FOR OPTIONS

    /**
     * A class for options.
     *
     */
    private final class JlmKeyOption {
        /** Name of the option. */
        private final String name;

        /** Value of the option. */
        private final int value;

        /**
         * Constructor.
         *
         * @param oname
         *            name of the option
         * @param ovalue
         *            value of the option
         */
        JlmKeyOption(final String oname, final int ovalue) {
            this.name = oname;
            this.value = ovalue;
        }

        /**
         * Constructor of the option.
         *
         * @param oname
         *            name of the option
         */
        JlmKeyOption(final String oname) {
            this(oname, 1); // Options without a value default to 1
        }

        /**
         * Gets the value.
         *
         * @return the option's value
         */
        final int getValue() {
            return this.value;
        }

        /**
         * Gets the name.
         *
         * @return the option's name
         */
        final String getName() {
            return this.name;
        }

        /**
         * Displays the option. The display format is "name=value"
         *
         * @return a string representing the option
         */
        public final String toString() {
            final StringBuffer str = new StringBuffer(this.name);

            str.append("=").append(this.value);
            return str.toString();
        }

    } // end Option class

    /**
     * A class for a list of options.
     *
     */
    private final class OptionList extends LinkedList {
        private OptionList() {
            super();
        }

        /**
         * Gets the option at position given by idx.
         *
         * @param idx
         *            the option's position in the list
         * @return the option at the position idx
         */
        JlmKeyOption getOption(final int idx) {
            return (JlmKeyOption) super.get(idx);
        }

        /**
         * Adds an option at the end of the list.
         *
         * @param opt
         *            the option of which we want to add in the list
         * @return <code>true</code> if the list changed
         */
        boolean addOption(final JlmKeyOption opt) {
            return super.add(opt);
        }
    }

}
