/*
 * Decides whether license keys allow a named module and version to run, and records which
 * applications have registered their own deploy key sets. registerApplication reads a throwable's
 * printed stack trace to find the class that called a given method. It locates the archive holding
 * that class and checks a deploy tag inside it by size, checksum and application name, then
 * appends a RegisteredApplication to the shared static list. checkLicense turns its options into a
 * license-type mask and evaluates each registration's keys, or the key resource, through
 * evaluateKeys. It returns the first JlmSuccess, otherwise a JlmError built from error bits. Most
 * methods that read or change the static state are synchronized on the class.
 */
package ilog.licensing;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * JLM controller.
 */
final class JlmLicenseManager implements JlmKeySource {

    // Number of milliseconds in a day
    private static final int MILLIS_PER_DAY = (24*60*60*1000);
    // Jar entry read as the default internal deploy path; left out of the size counts.
    private static final String DEPLOY_INFO_ENTRY = decode("uvgcfp.kok");    
    // Jar entry the default key resource path is built from.
    private static final String DEPLOY_MANIFEST_ENTRY = decode("bvpj.acd");
    // Marker searched for in the printed stack trace. Used to detect class of caller.
    private static final String STACK_FRAME_MARKER = decode("rk ");
    // A key's major module version still matches a requested version up to this amount above it.
    private static final double VERSION_TOLERANCE = 0.999d;

    /**
     * Caesar cipher on the letters of a string.
     *
     * @param instr input string
     * @return decoded string
     */
    static String decode(String instr) {
        // Shifts each ASCII letter forward 9 places, wrapping within the alphabet and keeping its
        // case; every other character passes through unchanged. Example: 'a' (97) gives tmp1 = 32
        // and tmp2 = 65; (0 + 9) % 26 + 65 = 74, and 74 | 32 = 106, which is 'j'.
        StringBuffer buf = new StringBuffer(instr);
        for(int i=0; i<buf.length(); i++) {
            char ch = buf.charAt(i);
            // Only decode characters in the range A-Z and a-z.
            int tmp1 = (int) (ch&32); 
            int tmp2 = (int) (ch&~32); 
            if (tmp2 >= 65 && tmp2 <= 90) {
                tmp2 = (tmp2 - 65 + 9)%26 + 65;
            } 
                   
            buf.setCharAt(i, (char) (tmp2|tmp1));
        }
        return buf.toString();
    }

    /**
     * Name of resource containing the license keys.
     */
    private static String jlmResourcePath = "/" + DEPLOY_MANIFEST_ENTRY;

    /**
     * Set by registerApplication only when no deploy keys were found for the application. While
     * null, the "*" wildcard check is refused and keys bound to an application fail the
     * application check.
     */
    private static String registeredApplicationName = null;

    /**
     * Holds one RegisteredApplication per successful registerApplication call, in call order;
     * checkLicense tries them in that order. Registering the same name twice adds two entries.
     */
    private static LinkedList registrations = new LinkedList();

    /**
     * Set the name of the resource containing the license keys.
     *
     * @param rp resource path
     */
    static final synchronized void setDeployResourcePath(String rp) {
        jlmResourcePath = rp;
    } 

    /**
     * Get the name of the application that was registered.
     *
     * @return the application name
     */
    static final synchronized String getRegisteredApplicationName() { 
        return registeredApplicationName; 
    } 

    /**
     * Get the name of the resource containing the license keys.
     *
     * @return resource path
     */
    static final synchronized String getDeployResourcePath() { 
        return jlmResourcePath; 
    } 

    /**
     * Prevent instantiation.
     */
    private JlmLicenseManager() { }

    /**
     * The license keys registered with the controller.
     */
    private static Jlm2 jlm = null;

    /**
     * Get license keys.
     *
     * @return an array of JlmKeys
     */
    static final synchronized JlmKey[] getLicenseKeys() {
        return jlm.getKeyArray();
    }

    /**
     * Determine number of days before a keys expires.
     *
     * @param date date in yyyyMMdd format
     * @return number of days
     */
    static final private int daysUntilExpiry(int date) {
        // A value of 0 means no maintenance end and is reported as Integer.MAX_VALUE, as is a
        // value the date format cannot parse.
        if (date == 0) return Integer.MAX_VALUE;

        Date maintenanceDate = null;
        try {
            maintenanceDate = DATE_FORMAT.parse(Integer.toString(date));
        } catch(ParseException e) { 
            return Integer.MAX_VALUE;
        }
        GregorianCalendar maintenanceCalendar = new GregorianCalendar();
        maintenanceCalendar.setTime(maintenanceDate);
        // Set to 23:59:59 on specified date.
        maintenanceCalendar.set(GregorianCalendar.HOUR_OF_DAY, 23);
        maintenanceCalendar.set(GregorianCalendar.MINUTE, 59);
        maintenanceCalendar.set(GregorianCalendar.SECOND, 59);
        Date endDate = maintenanceCalendar.getTime();
        // Compute time.
        Date now = new Date();
        // Rounds down, so an end 36 hours away gives floor(1.5) = 1, and an end that passed an
        // hour ago gives floor(-0.04) = -1.
        return(int)Math.floor((endDate.getTime() - now.getTime())/((double) MILLIS_PER_DAY));
    }

    private static Jlm2 filterByApplication(Jlm2 keys, String applicationName) {
        // Keeps keys bound to no application and keys bound to exactly applicationName; keys bound
        // to any other name are dropped.
        final Jlm2 allowedKeys = keys.getEmptyCopy();
        for (final Iterator it = keys.getKeys().iterator(); it.hasNext(); ) {
            final JlmKey key = (JlmKey) it.next();
            String k_applicationName = key.getApplicationName();
            if (k_applicationName != null && !k_applicationName.equals(applicationName)) {
                continue;
            }
            allowedKeys.add(key);
        }
        return allowedKeys;
    }

    private static long combineLicenseMasks(Collection masks) {
        // Drops every error mask that is a bitwise superset of another distinct mask still
        // present, then ORs the survivors, so the most specific failures are reported. Example:
        // {0x8000, 0x48000, 0x200000}. 0x8000 & 0x48000 equals 0x8000, so 0x48000 is removed, and
        // 0x200000 shares no bits and stays. The result is 0x208000.
        final HashSet actualMasks = new HashSet(masks);
        for (final Iterator it = masks.iterator(); it.hasNext(); ) {
            final Long key = (Long) it.next();
            // Masks already removed as supersets neither remove others nor are compared again.
            if (!actualMasks.contains(key)) {
                continue;
            }
            for (final Iterator jt = masks.iterator(); jt.hasNext(); ) {
                final Long ref = (Long) jt.next();
                if (!actualMasks.contains(ref)) {
                    continue;
                }
                if (key.longValue() == ref.longValue()) {
                    continue;
                }
                long k = key.longValue();
                long r = ref.longValue();
                long i = k&r;
                if ( i == 0 ) {
                    continue;
                }
                // k is then a subset of r, so the wider mask r goes.
                if (k == i) {
                    while(actualMasks.remove(ref)); // Remove every occurrence
                }
            }
        }
        long mask = 0L;
        for(final Iterator it = actualMasks.iterator(); it.hasNext(); ) {
            mask |= ((Long) it.next()).longValue();
        }
        return mask;
    }

    /**
     * Evaluate the keys, given a specific set of parameters.
     *
     * @param jlm the keys to evaluate
     * @param moduleName the module name to check
     * @param moduleVersion the module version to check
     * @param date default date (yyyyMMdd)
     * @param registeredApplicationName the application name the keys are compared with (null possible)
     * @param applicationName the application name when license is requested
     * @param mask the license types to be evaluated
     * @param deployFlag the Deploy flag handed to the success result
     * @param deployFileCheck whether the module name and version checks are skipped
     * @param jlmFileCheck whether the application name checks are made
     * @return result
     */
    final private static JlmResult 
        evaluateKeys(Jlm2 jlm,
                     String moduleName, double moduleVersion, int date, 
                     String registeredApplicationName, String applicationName,
                     int mask, boolean deployFlag, 
                     boolean deployFileCheck, boolean jlmFileCheck) {
        
        // Names of applications whose keys passed. It becomes null once any passing key is bound
        // to no application, and after that no names are added.
        LinkedList appsfound = new LinkedList();
        // Distinct error masks of the keys that failed, kept for combineLicenseMasks when no key
        // passes.
        final HashSet errorsettofilter = new HashSet();
        JlmKey[] keys = jlm.getKeyArray();

        // Initialize
        long dupError = 0L;
        // Both start at -1, below any real day count or yyyyMMdd date, so the first passing key
        // replaces them.
        long remaining = -1L;
        int maintenance = -1;
        boolean found = false;
        boolean deploy = true;
        // Receives the keys that pass every check
        Jlm2 jlmFiltered = jlm.getEmptyCopy();
        // The current time is taken once so that every key is judged against the same instant.
        Date now = keys.length > 0 ? new Date() : null;

        for (int i = 0; i < keys.length; i++) {
            JlmKey key = keys[i];

            long lbErrors = 0L;
            if (!key.isValid()) {
                long invalidErrors = lbErrors | 0x800L;
            } else {
                if (!key.isNotExpired()) {
                    lbErrors |= 0x8000L;
                }
                // Keys with unexpected licence types are rejected
                if ( 0 == (mask&key.getLicenseType()) ) {
                    lbErrors |= 0x2000000L;
                    // The rejected type is placed in bits 32 and up so the error carries it. The
                    // cast to long must come first, because an int shifted by 32 is not shifted at
                    // all in Java.
                    lbErrors |= ((long) key.getLicenseType()) << 32;
                }
                // This is true for the "*" wildcard check, which accepts keys for any module and
                // version.
                if (!deployFileCheck) {
                    if (!moduleName.equals(key.getModuleName())) {
                        lbErrors |= 0x800000L;
                    } else if (Math.floor(key.getModuleVersion()) + VERSION_TOLERANCE < moduleVersion) {
                        lbErrors |= 0x80000L;
                    }
                }

                String appName = key.getApplicationName();
                // With a registered name, a key bound to another application fails. With none, any
                // key bound to an application fails, and keys bound to none pass in both cases.
                if (jlmFileCheck) {
                    if (registeredApplicationName != null) {
                        if (appName != null && !appName.equals(registeredApplicationName)) {
                            lbErrors |= 0x100000L;
                        }
                    } else {
                        if (appName != null) {
                            lbErrors |= 0x1000000L;
                        }
                    }
                }
                if (!key.isHostAllowed()) {
                    lbErrors |= 0x40000L;
                }
                int keyDate = key.getMaintenanceEnd();
                // Integers in yyyyMMdd form order the same way as the dates they encode, so a
                // plain comparison finds a maintenance end before the given date. A key value of 0
                // means no end and never fails here.
                if (keyDate != 0 && keyDate < date) {
                    lbErrors |= 0x200000L;
                }
                Date expirationDate = key.getExpirationDate();
                // An expiration at or before now sets the same bit as isNotExpired, so either test
                // alone rejects the key.
                if (expirationDate != null && !expirationDate.after(now)) {
                    lbErrors |= 0x8000L;
                }
                if (lbErrors != 0) {
                    errorsettofilter.add(new Long(lbErrors));
                    dupError |= lbErrors;
                } else {
                    // Keys of license type 1 add no application name.
                    if (key.getLicenseType() != 1 && appName != null && appsfound != null
                            && !appsfound.contains(appName)) {
                        appsfound.add(appName);
                    }
                    found = true;
                    // A key not bound to an application
                    if (appName == null) {
                        appsfound = null;
                    }
            
                    jlmFiltered.add(key);

                    // Take the longest maintenance period (0: no end).
                    if (keyDate == 0 && maintenance != 0) {
                        maintenance = 0;
                    } else if (keyDate > maintenance) {
                        maintenance = keyDate;
                    }

                    // The banner flag stays true only if every passing key has its banner flag
                    // set.
                    if (!key.getBannerFlag()) deploy = false;

                    // Find the greatest remaining period before the expiration of a key.
                    if (expirationDate == null) {
                        // Once a key without expiration passes, no finite day count can exceed
                        // this value. For a dated key, an expiration 10.5 days away counts as 10.
                        remaining = Integer.MAX_VALUE;
                    } else {
                        long value = (long) Math.floor((expirationDate.getTime() - now.getTime())/((double) MILLIS_PER_DAY));
                        if (remaining < value) {
                            remaining = value;
                        }
                    }
                }
            }
        } // end for keys.length

        if (!found) {
            // No error bits here means the key array was empty or held only invalid keys, and the
            // general code 65536 is used instead.
            if (dupError == 0)
                dupError = 65536L;
            else {
                // Combine the error masks, dropping those that contain another one.
                dupError = combineLicenseMasks(errorsettofilter);
            }
            return new JlmError(dupError, mask, jlm, 
                                null, registeredApplicationName, applicationName);
        }
        // The remaining count always fits in an int, since it is either a day count or
        // Integer.MAX_VALUE.
        return new JlmSuccess((int) remaining, daysUntilExpiry(maintenance), appsfound, deploy, 
                              jlmFiltered, deployFlag);
    }

    /**
     * Checks the license for a particular module and version.
     *
     * @param moduleName name of module to check against
     * @param version version of module to check against
     * @param defaultDate the date to assume (yyyyMMdd format)
     * @param options list of option objects, or null
     * @return JlmSuccess instance if a valid license key is found for the 
     *   module, returns a JlmError instance otherwise. This JlmError instance
     *   contains an error code identifying the error that occured.
     */
    final synchronized static JlmResult 
        checkLicense(String moduleName, double version, int defaultDate, List options) {

        // 15 sets license-type bits 1, 2, 4 and 8. The options are applied in list order:
        // [Exclude, Include] ends at 4, while [Include, Exclude] ends at 0. NoLicenseType clears
        // bit 1.
        int searchOptions = 15;    
        // -1 leaves the mask unchanged when ANDed in later. A timeout option makes it ~4, which
        // drops bit 4, and only for the evaluation of the key resource.
        int timeoutOptions = -1;
        String applicationName = null;
        // This flag is passed to evaluateKeys as its jlmFileCheck argument, so a NoBanner option
        // also turns off the application-name checks.
        boolean banner = true;

        if (options != null) {
            for (final Iterator it = options.iterator(); it.hasNext(); ) {
                final Object obj = it.next();
                if (obj instanceof JlmIncludeTypeOption) {
                    searchOptions = 4;
                    continue;
                }
                if (obj instanceof JlmExcludeTypeOption) {
                    searchOptions &= ~4;
                    continue;
                }
                if (obj instanceof JlmNoLicenseTypeOption) {
                    searchOptions &= ~1;
                    continue;
                }
                if (obj instanceof JlmTimeoutOption) {
                    timeoutOptions = ~4;
                    continue;
                }
                if (obj instanceof JlmNoBannerOption) {
                    banner = false;
                    continue;
                }
                if (obj instanceof JlmApplicationOption) {
                    applicationName = ((JlmApplicationOption) obj).getApplicationName();
                }
            }
        }
        boolean wildcardCheck = false;
        // The wildcard only checks keys for the registered application, so with no name registered
        // it fails at once with the general code.
        if (moduleName.equals("*")) {
            if (registeredApplicationName == null) {
                // No name registered? Do not issue licenses for wildcard (*).
                return new JlmError(65536L,
                                    searchOptions, null, null, 
                                    registeredApplicationName, applicationName);
            }
            wildcardCheck = true;
        }
        Jlm2 jlm = null;
        JlmResult result = null;
        boolean deployCheck;

        // Registrations are tried in order, and the first success is returned. deployCheck starts
        // true and is handed to each success as the deploy flag.
        if (registrations.size() != 0 && !wildcardCheck) {
            Iterator it = registrations.iterator();
            deployCheck = true;
            while(it.hasNext()) {
                RegisteredApplication ra = (RegisteredApplication) it.next();
                Jlm2 registeredJlm = ra.getJlm();
                if (registeredJlm != null) {
                    result = evaluateKeys(registeredJlm, moduleName, version, 
                                          defaultDate, 
                                          ra.getApplicationName(), applicationName,
                                          searchOptions, deployCheck, 
                                          wildcardCheck, banner);
                } else {
                    if (jlm == null) {
                        // The key resource is read at most once in this loop and reused for every
                        // later registration without keys.
                        jlm = Jlm2.readResource(jlmResourcePath, 0, true);
                    }
                    // No deploy keys were found for this registration.
                    deployCheck = false;
                    result = evaluateKeys(jlm, moduleName, version, 
                                          defaultDate, 
                                          registeredApplicationName, applicationName,
                                          searchOptions, deployCheck, 
                                          wildcardCheck, banner);
                }
                if (result instanceof JlmSuccess) {
                    return result;
                }
            } 
        } else {
            deployCheck = false;
        }
        // Reached with no registrations, with the wildcard, or after a registration without keys
        // when nothing succeeded. If every registration had keys and failed, deployCheck stays
        // true and the last JlmError is returned below.
        if (!deployCheck) {
            jlm = Jlm2.readResource(jlmResourcePath, 0, true);
            // A resource that could not be read is reported with the reader's own code and detail.
            if (jlm.getErrorCode() != 0) {
                return new JlmError(jlm.getErrorCode(), searchOptions, 
                                    null, jlm.getErrorDetail(), 
                                    registeredApplicationName, applicationName);
            }
            // With no registered name, the application checks would reject every key bound to an
            // application, so they are switched off.
            if (registeredApplicationName == null) {
                banner = false;
            }
            result = evaluateKeys(jlm, moduleName, version,
				  defaultDate, 
                                  registeredApplicationName, applicationName,
                                  searchOptions & timeoutOptions, deployCheck, 
                                  wildcardCheck, banner);
            // A wildcard success is narrowed to keys bound to no application or to the registered
            // one, and wrapped as a deploy success.
            if (wildcardCheck && result instanceof JlmSuccess) {
                final Jlm2 passed = ((JlmSuccess) result).getJlm();
                final Jlm2 allowedKeys = filterByApplication(passed, registeredApplicationName);
                if (allowedKeys == null) {
                    return new JlmError(65536L,
                                        searchOptions,
                                        passed, null, registeredApplicationName, applicationName);
                } else {
                    result = new JlmDeploySuccess(registeredApplicationName, allowedKeys);
                }
            }
        }
        if (result == null) {
            return new JlmError(65536L,
                                searchOptions,
                                null, null, 
                                registeredApplicationName, applicationName);
        } else {
            return result;
        }
    }

    final synchronized static void clearRegisteredApplicationName() {
        registeredApplicationName = null;
    }

    final synchronized static void registerApplication(Throwable pb,
                                                       String originMethod,
                                                       String intendedApplication,
                                                       String internalDeployPath) 
        throws JlmLicenseException {

        // The normalized name is the one compared with the deploy tag and stored in the
        // registration.
        intendedApplication = JlmApplicationName.normalize(intendedApplication);
        BufferedInputStream bis = null;

        // Convert pb into stack frame text.
        String stackTrace = null;
        try {
        // Printing the stack trace to memory gives the frame text that the marker search below
        // parses.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        pb.printStackTrace(ps);
        stackTrace = baos.toString();
        ps.close();
        baos.close();
        } catch (IOException e) { 
            return;
        }
        if (stackTrace == null) return;

        URL url = null;
        Jlm2 jlmr = null;
        int offset = 0;
        // Each pass finds the next frame marker and takes the text up to '(' as a qualified method
        // name. When it equals originMethod, the frame after it belongs to the caller, whose class
        // is then looked up. A negative offset ends the loop through the while test.
        while(offset >= 0) {
            offset = stackTrace.indexOf(STACK_FRAME_MARKER, offset);
            if (offset <= 0) continue;

            offset += STACK_FRAME_MARKER.length();
            String methodName = stackTrace.substring(offset, stackTrace.indexOf('(', offset));
            // Searching resumes just past this frame's marker.
            if (!methodName.equals(originMethod)) continue;

            offset = stackTrace.indexOf(STACK_FRAME_MARKER, offset);
            // The matching frame has no caller frame after it, so there is nothing to look up.
            if (offset <= 0) break;
            
            offset += STACK_FRAME_MARKER.length();
            String fqMethodName = stackTrace.substring(offset, stackTrace.indexOf('(', offset));

            // Everything before the last dot is the class. Example: "com.x.Foo.run" gives
            // "com.x.Foo" and then the resource "com/x/Foo.class".
            String callingClass = fqMethodName.substring(0, fqMethodName.lastIndexOf('.'));
            String className = callingClass.replace('.', '/') + ".class";
            URL classUrl = Jlm2.findResource("/" + className);
            if (classUrl == null) continue;

            // URLs of these protocols are rewritten through the Eclipse Platform.resolve method,
            // reached by reflection so that Eclipse is needed only at run time. The '!' search
            // below then gets a URL it can work on.
            if (classUrl.getProtocol().equals("platform") || classUrl.getProtocol().startsWith("bundle")) {
                // See if in Eclipse running context.
                try {
                    // Try to load with loading class loader.
                    // If that doesn't work then try with TCCL.
                    Class platformClass = null;
                    ClassLoader clsLoaders[] = new ClassLoader[] {
                        //
                        // Default loader.
                        //
                        Jlm2.class.getClassLoader(),
                        //
                        // Fall-back loader.
                        //
                        Thread.currentThread().getContextClassLoader()
                    };
                    // The Jlm2 class loader is tried first and the context loader second. A null
                    // loader falls back to Class.forName with the caller's own loader.
                    for (int i = 0; i < clsLoaders.length; i++) {
                        try {
                            ClassLoader cLdr = clsLoaders[i];
                            platformClass = (cLdr != null) ?
                                Class.forName("org.eclipse.core.runtime.Platform", true, cLdr) :
                                Class.forName("org.eclipse.core.runtime.Platform");
                        } catch (ClassNotFoundException nx) {
                            // Try again with next loader.
                            continue;
                        }
                        if (platformClass != null) {
                            // Done, we loaded the Platform class with some loader.
                            break;
                        }
                    }
                    // Didn't load the Platform class with any loader.
                    if (platformClass == null) {
                        // Without the Platform class, or if any reflective step below fails, this
                        // frame is skipped and the search goes on from the current offset.
                        continue;
                    }
                    Method resolveMethod = platformClass.getMethod("resolve", URL.class);
                    classUrl = (URL) resolveMethod.invoke(null, classUrl);
                } catch (java.lang.SecurityException e)  {
                    continue;
                } catch (java.lang.NoSuchMethodException e)  {
                    // If we reach here, we can't access such a method in such a class.
                    continue;
                } catch (java.lang.IllegalAccessException e)  {
                    continue;
                } catch (java.lang.IllegalArgumentException e)  {
                    continue;
                } catch (InvocationTargetException e)  {
                    continue;
                }
            }
            String absoluteUrl = classUrl.toString();
            // In a jar URL, '!' separates the archive from the entry path, so a class outside an
            // archive is skipped. Example: "jar:file:/x/lib.jar!/com/x/Foo.class" becomes
            // "jar:file:/x/lib.jar!" followed by internalDeployPath.
            int sep = absoluteUrl.indexOf('!');
            if (sep < 0) continue;
            String deployManifestLocation = absoluteUrl.substring(0, sep+1) + internalDeployPath;

            try {
                url = new URL(deployManifestLocation);
                String tagString = null;
                try {
                    JlmUrlReader ur = new JlmUrlReader(url);
                    // There are three outcomes: content is read and checked; a tag that exists but
                    // is empty is an error; a missing tag moves on to the next frame.
                    if (ur.hasContent()) {
                        tagString = ur.getContent();
                    } else if (ur.exists()) {
                        throw new JlmLicenseException(JlmMessages.format("{0} is empty", 
                                                                           new Object[] { deployManifestLocation }));
                    } else {
                        continue;
                    }
                } catch (IOException e) {
                    throw new JlmLicenseException(JlmMessages.format("{0} could not be read: {1}", 
                                                                       new Object[] { 
                                                                           deployManifestLocation,
                                                                           e.toString(),
                                                                       }));
                }
                // Removing the entry part and the "jar:" or "wsjar:" prefix leaves the archive's
                // own URL. Example: "jar:file:/x/lib.jar" becomes "file:/x/lib.jar".
                absoluteUrl = absoluteUrl.substring(0, sep);
                if (absoluteUrl.startsWith("jar:")) {
                    absoluteUrl = absoluteUrl.substring(4);
                } else if (absoluteUrl.startsWith("wsjar:")) {
                    absoluteUrl = absoluteUrl.substring(6);
                }

                int[] check = null;
                try {
                    check = getJarSizes(new URL(absoluteUrl));
                } catch (IOException e) {
                    throw new JlmLicenseException(JlmMessages.format("{0} could not be read: {1}", 
                                                                       new Object[] { 
                                                                           absoluteUrl,
                                                                           e.toString(),
                                                                       }));

                }

                JlmDeployTagger jt = new JlmDeployTagger(tagString);
                // The tag's recorded size must match any one of the three totals from getJarSizes.
                if (jt.getSize() != check[0]
                    && jt.getSize() != check[1] 
                    && jt.getSize() != check[2]) {
                    throw new JlmLicenseException(JlmMessages.format("{0}: Size mismatch, found {1} bytes, {2} was expected.", 
                                                                       new Object[] { 
                                                                           absoluteUrl,
                                                                           new Integer(check[0]),
                                                                           new Integer(jt.getSize()),
                                                                       }));
                }
                // Both checksums come from the tagger, and any difference rejects the archive.
                if (jt.getExpectedChecksum() != jt.getActualChecksum()) {
                    throw new JlmLicenseException(JlmMessages.format("{0}: Checksum mismatch, {1} was expected.", 
                                                                       new Object[] { 
                                                                           absoluteUrl,
                                                                           Integer.toHexString(jt.getExpectedChecksum()),
                                                                       }));
                }
                if (!jt.getApplicationName().equals(intendedApplication)) {
                    throw new JlmLicenseException(JlmMessages.format("{0}: Application name mismatch, found {1}, {2} was expected.", 
                                                                       new Object[] { 
                                                                           absoluteUrl,
                                                                           jt.getApplicationName(),
                                                                           intendedApplication,
                                                                       }));
                }
                String tagVersionFormat = jt.getTagValue("ILOG-DEPLOY v");
                // A tag version of exactly "1.0" selects key format 0; any other version selects
                // format 1.
                jlmr = Jlm2.readUrl(url, tagVersionFormat.equals("1.0")?0:1, true);
                // The first archive that passes every check supplies the keys, and the frame
                // search stops.
                break;
            } catch(MalformedURLException e) {
                continue;
            }
        }
        // The application name becomes the registered name only when no deploy keys were read. A
        // second, different name then throws, and no registration is added for it.
        if (jlmr == null) {
            if (registeredApplicationName == null) {
                registeredApplicationName = intendedApplication;
            } else if (!registeredApplicationName.equals(intendedApplication)) {
                throw new JlmLicenseException
                    (JlmMessages.format("{0}: Another application name \"{1}\" was already registered before.", 
                                   new Object[] { 
                                       originMethod,
                                       registeredApplicationName,
                                   }));
            }
        }
        // The url field holds the last deploy location built, even when its keys were not read.
        // keySet is null when no archive passed.
        registrations.add(new RegisteredApplication(intendedApplication, url, jlmr));
    }

    static int[] getJarSizes(URL url) throws IOException {
        int totalSize = 0;
        int proprietarySize = 0;
        int restrictedSize = 0;

        // closeEntry runs first so the stream has passed the entry's data before its size is read.
        // The totals nest: total omits DEPLOY_INFO_ENTRY, proprietary also omits META-INF/
        // entries, and restricted also omits DEPLOY_MANIFEST_ENTRY. Example: info 100, a META-INF/
        // entry 50, manifest 30 and classes 1000 give {1000, 1030, 1080}.
        JarInputStream jis = new JarInputStream(openUrlStream(url));
        for(JarEntry e = jis.getNextJarEntry(); e != null; e = jis.getNextJarEntry()) {
            jis.closeEntry();

            if (e.getName().equals(DEPLOY_INFO_ENTRY)) continue;
            totalSize += e.getSize();

            if (e.getName().startsWith("META-INF/")) continue;
            proprietarySize += e.getSize();
                    
            if (e.getName().equals(DEPLOY_MANIFEST_ENTRY)) continue;
            restrictedSize += e.getSize();
        }
        return new int[] { restrictedSize,proprietarySize,totalSize };
    }

    static int[] getZipSizes(URL url) {
        int totalSize = 0;
        int proprietarySize = 0;
        int restrictedSize = 0;
        try {
            // Counts the same three totals with a plain zip stream, but returns null instead of
            // throwing when reading fails.
            ZipInputStream jis = new ZipInputStream(openUrlStream(url));
            for(ZipEntry e = jis.getNextEntry(); e != null; e = jis.getNextEntry()) {
                jis.closeEntry();
                
                if (e.getName().equals(DEPLOY_INFO_ENTRY)) continue;
                totalSize += e.getSize();
                
                if (e.getName().startsWith("META-INF/")) continue;
                proprietarySize += e.getSize();
                
                if (e.getName().equals(DEPLOY_MANIFEST_ENTRY)) continue;
                restrictedSize += e.getSize();
            }
        } catch (IOException e) {
            return null;
        }
        return new int[] { restrictedSize,proprietarySize,totalSize };
    }

    /** 
     * Retrieve a stream that can access the content behind the specified URL. 
     * A file URL with a host part is read as the path "//host/path".
     *
     * @param url the entry URL
     * @return a stream for accessing the resource
     * @exception IOException if the resource cannot be opened
     */
    private static InputStream openUrlStream(URL url) throws IOException {
        if (!"file".equals(url.getProtocol()) || "".equals(url.getHost())) {
            return url.openStream();
        } else {
            return new BufferedInputStream(new FileInputStream
                                           ("//" + url.getHost() + url.getPath()));
        }
    }

    final static void registerApplicationWithDefaultPath(Throwable pb,
                                                         String originMethod,
                                                         String intendedApplication) 
        throws JlmLicenseException {
        // The deploy tag is read from DEPLOY_INFO_ENTRY, the entry getJarSizes leaves out of every
        // total, so the tag is not counted in the sizes it records.
        registerApplication(pb, 
                            originMethod, 
                            intendedApplication, 
                            "/" + DEPLOY_INFO_ENTRY);
    }

    private final static List appendOption(List options, JlmOption o) {
        // The options are copied into a new list, so the caller's list is never changed. A null
        // list gives a list holding only the new option.
        List res;
        if (options == null) {
            res = new LinkedList();
        } else  {
            res = new LinkedList(options);
        }
        res.add(o);
        return res;
    }

    final static JlmResult checkLicenseWithOption(String moduleName, double version, int defaultDate, JlmOption option) {
        return checkLicense(moduleName, version, defaultDate, appendOption(null,option));
    }
    final static JlmResult checkLicenseWithoutLicenseType(String moduleName, double version, int defaultDate, List options) {
        return checkLicense(moduleName, version, defaultDate, appendOption(options, new JlmNoLicenseTypeOption()));
    }
    final static JlmResult checkLicenseExcludingType(String moduleName, double version, int defaultDate, List options) {
        return checkLicense(moduleName, version, defaultDate, appendOption(options, new JlmExcludeTypeOption()));
    }
    final static JlmResult checkLicenseIncludingType(String moduleName, double version, int defaultDate, List options) {
        return checkLicense(moduleName, version, defaultDate, appendOption(options, new JlmIncludeTypeOption()));
    }
    final static JlmResult checkLicenseForRegistration(String applicationName) {
        // The registered name is swapped in only for this "*" check and restored in the finally
        // block, even if the check throws.
        String currentApplicationName = registeredApplicationName;
        try {
            registeredApplicationName = applicationName;
            return checkLicense("*", 0.0D, 0, (List) null);
        } finally {
            registeredApplicationName = currentApplicationName;
        }
    }

    /**
     * The field named jlm holds the application name. keySet holds the deploy keys read for it, or
     * null when none were found.
     */
    private final static class RegisteredApplication {
        private final String jlm;
        private final URL url;
        private final Jlm2 keySet;
        RegisteredApplication(String jlm, URL url, Jlm2 keySet) {
            this.jlm = jlm;
            this.url = url;
            this.keySet = keySet;
        }
        final Jlm2 getJlm() {
            return this.keySet;
        }
        final String getApplicationName() {
            return this.jlm;
        }
        final URL getUrl() {
            return this.url;
        }
    }

    /**
     * Date format of the maintenance end dates.
     */
    final private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd",
                                                                       Locale.ENGLISH);
}
