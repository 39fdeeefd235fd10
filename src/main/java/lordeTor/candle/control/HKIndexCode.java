/*
 * Builds one shared BaseCodeList at class load, pairing nine fixed index codes with Chinese and
 * English names. The static methods only forward to it. main runs two round trips, from a name to
 * its code and back to both names, and prints each one.
 */
package lordeTor.candle.control;

/**
 * @Description: HK indexCode
 */
public class HKIndexCode {


//      -----------------------------------------------KEY_LIST
    public static final String HKINDEX_SYNCMON_KEY_HHIC =    "-783";
    public static final String HKINDEX_SYNCMON_KEY_HHIE =    "-784";
    public static final String HKINDEX_SYNCMON_KEY_HSFC =    "-785";
    public static final String HKINDEX_SYNCMON_KEY_HSFN =    "-786";
    public static final String HKINDEX_SYNCMON_KEY_CEI  =    "-787";
    public static final String HKINDEX_SYNCMON_KEY_HSI  =    "-788";
    public static final String HKINDEX_SYNCMON_KEY_HTI =     "-900";
    public static final String HKINDEX_SYNCMON_KEY_HTIC   =  "-901";
    public static final String HKINDEX_SYNCMON_KEY_HTIN   =  "-902";

    private static final BaseCodeList<String> bcl ;

    static{
        // Codes pair with names by position, not by declaration order. Each code here must sit at
        // the same index as its names in chiName and engName, so HKINDEX_SYNCMON_KEY_HSI at index
        // 0 matches "HSI" at index 0.
        String[] codeList = {
                HKINDEX_SYNCMON_KEY_HSI,
                HKINDEX_SYNCMON_KEY_HSFC,
                HKINDEX_SYNCMON_KEY_HSFN,
                HKINDEX_SYNCMON_KEY_CEI,
                HKINDEX_SYNCMON_KEY_HHIC,
                HKINDEX_SYNCMON_KEY_HHIE,
                HKINDEX_SYNCMON_KEY_HTI,
                HKINDEX_SYNCMON_KEY_HTIC,
                HKINDEX_SYNCMON_KEY_HTIN
        };
        String[] chiName = {
                "恆生指數",
                "現月期指",
                "下月期指",
                "國企指數",
                "現月國企",
                "下月國企",
                "科技指數",
                "現月科指",
                "下月科指"
        };

        String[] engName = {
                "HSI",
                "HSFC",
                "HSFN",
                "CEI",
                "HHIC",
                "HHIE",
                "HTI",
                "HTIC",
                "HTIN"
        };

        // These arrays are handed over as they are, so the getter methods below return these same
        // arrays.
        bcl = new BaseCodeList<String>(codeList,chiName,engName);
    }


    public static String nameToCode(String inName){ return bcl.nameToCode(inName); }
    public static boolean isCode(String inCode){ return bcl.isCode(inCode); }
    public static String codeToChiName(String inCode){ return bcl.codeToChiName(inCode); }
    public static String codeToEngName(String inCode){ return bcl.codeToEngName(inCode); }
    public static String[] getCodeList(){ return bcl.getCodeList(); }
    public static String[] getChiNameList(){ return bcl.getChiNameList(); }
    public static String[] getEngNameList(){ return bcl.getEngNameList(); }


    public static void main(String[] args){
        // Index 2 of engName is "HSFN", which sits beside HKINDEX_SYNCMON_KEY_HSFN. This prints
        // HSFN, its code "-786", and then its Chinese and English names.
        String n = getEngNameList()[2];
        String c = nameToCode(n);
        System.out.println(n+" : "+c+" : "+codeToChiName(c)+", "+codeToEngName(c));

        // Index 4 of chiName lines up with HKINDEX_SYNCMON_KEY_HHIC, so this lookup resolves
        // through the Chinese array.
        n = getChiNameList()[4];
        c = nameToCode(n);
        System.out.println(n+" : "+c+" : "+codeToChiName(c)+", "+codeToEngName(c));

    }
}
