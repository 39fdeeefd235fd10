/*
 * Turns a market series code into a market name and description in English or Chinese, and can
 * reorder a code into another layout. Callers choose the language with setEnglish or setChinese
 * and the strike form with isShowStrick, then call setData, which stores the code and runs
 * process. process sends codes containing '/' to processCombo, codes longer than five characters
 * to one of the two option parsers, and the rest to processFuture. Each parser fills the shared
 * market, description and type fields that the getters read later, so mode and showStrick must be
 * set before setData, while getMarketName applies the mode current at the time it is called.
 */
package lordeTor.future.pricedepth.data;

public class SeriesTranslator
{

    /**
     * Shows Chinese output for one option code and two futures. For HSI17000V3 the length is over
     * five and showStrick is false, so processOption reads 'V', which gives a put in Oct; HSIX5
     * and HSIM9 are exactly five characters and go through processFuture.
     */
    public static void main(String[] args)
    {
        SeriesTranslator st = new SeriesTranslator();
        st.setChinese();
        st.setData("HSI17000V3");
        System.out.println(st.getMarketName() + " - " + st.getDescription());
        st.setData("HSIX5");
        System.out.println(st.getMarketName() + " - " + st.getDescription());
        st.setData("HSIM9");
        System.out.println(st.getMarketName() + " - " + st.getDescription());
    }

    /**
     * The description is computed here rather than in getDescription, so later changes to mode or
     * showStrick only take effect after another setData call.
     */
    public void setData(String name)
    {
        this.name = name;
        process();
    }

    /**
     * Affects descriptions built by later setData calls and every later getMarketName call.
     */
    public void setEnglish()
    {
        mode = MODE_ENG;
    }

    public void setChinese()
    {
        mode = MODE_CHI;
    }

    public String getType()
    {
        String response = "";
        return response;
    }

    /**
     * Holds the result of the last setData: empty before any call, and the exception message if
     * parsing threw.
     */
    public String getDescription()
    {

        return description;
    }

    /**
     * market is the first three characters of the last code; in Chinese mode only the four codes
     * known to mapChiFutures are translated, and any other code is returned as it is.
     */
    public String getMarketName()
    {
        if (mode == MODE_CHI)
            return mapChiFutures(market);
        else
            return market;
    }

    /**
     * When true, option codes get the form built by processStrickOption, which adds the strike to
     * Chinese descriptions; it only affects later setData calls.
     */
    public void isShowStrick(boolean show)
    {
        showStrick = show;
    }

    /**
     * The strike is every character between the three-character market and the final month and
     * year pair, so HSI17000V3 gives strike 17000, month letter V and year 3; the English branch
     * builds the same text as processOption and leaves the strike out.
     */
    private void processStrickOption()
    { // e.g. HSI17000V3
        try {
            // Cleared first so that a parse which throws on substring leaves an empty market
            // instead of the previous code's market.
            market = "";

            market = name.substring(0, 3);

            // Assumes a one-character year at the end, with the month letter just before it.
            char cyear = name.charAt(name.length() - 1);
            char cmon = name.charAt(name.length() - 2);

            String strick = name.substring(3, name.length() - 2);

            // Called for its side effect: it sets type before the branches below read it; without
            // it, type would still hold the call or put of the previous code.
            mapOptionMonth(cmon);
            if (mode == MODE_CHI) {
                // Chinese form: market label, strike, '-', month label, then a fixed character
                // that differs between the call branch and the put branch.
                if (type == TYPE_CALL) {
                    description = mapChiFutures(market) + strick + "-"
                            + mapChiMonth(mapOptionMonth(cmon)) + "-\u8cfc";
                }
                else {
                    description = mapChiFutures(market) + strick + "-"
                            + mapChiMonth(mapOptionMonth(cmon)) + "-\u6cbd";
                }
            }
            else {
                if (type == TYPE_CALL) {
                    description = market + "-" + mapOptionMonth(cmon)
                            + "-" + cyear + "-CALL";
                }
                else {
                    description = market + "-" + mapOptionMonth(cmon)
                            + "-" + cyear + "-PUT";
                }
            }
        }
        catch (Exception e) {
            description = e.getMessage();
        }
    }

    // e.g. HSIX5 (future), HSIZ5/F6 (combo), HSI17000V3 (option)
    private void process()
    {
        // Reset so that nothing from the previous code survives if a parser fails before
        // assigning.
        description = "";
        futureOption = "";
        // Tested before the length check, because a combo such as HSIZ5/F6 has eight characters
        // and would otherwise be taken as an option.
        if (name.indexOf('/') != -1) {
            processCombo();
        }
        else if (name.length() > 5) {
            if (showStrick) {
                processStrickOption();
            }
            else {
                processOption();
            }
        }
        else {
            processFuture();
        }
    }

    /**
     * For HSIZ5/F6 the year is '6', the second month letter at length-2 is 'F' (Jan) and the first
     * at length-5 is 'Z' (Dec), giving "HSI-Dec/Jan-6-Future" in English. Only the last year digit
     * is used, and the Chinese form has no year.
     */
    private void processCombo()
    { // /= HSIZ5/F6
        try {
            market = "";

            market = name.substring(0, 3);

            char cyear = name.charAt(name.length() - 1);
            char cmon2 = name.charAt(name.length() - 2);
            // length-5 reaches the first leg's month only when each leg ends in a single month
            // letter and year digit around a one-character '/'.
            char cmon1 = name.charAt(name.length() - 5);

            if (mode == MODE_CHI) {
                description = mapChiFutures(market) + "-"
                        + mapChiMonth(mapFutureMonth(cmon1)) + "/"
                        + mapChiMonth(mapFutureMonth(cmon2));
            }
            else {
                description = market + "-" + mapFutureMonth(cmon1) + "/"
                        + mapFutureMonth(cmon2)
                        + "-" + cyear + "-Future";
            }
        }
        catch (Exception e) {
            description = e.getMessage();
        }
    }

    private void processOption()
    {
        try {
            market = "";

            market = name.substring(0, 3);

            char cyear = name.charAt(name.length() - 1);
            char cmon = name.charAt(name.length() - 2);

            mapOptionMonth(cmon);
            if (mode == MODE_CHI) {
                if (type == TYPE_CALL) {
                    description = mapChiFutures(market) + "-"
                            + mapChiMonth(mapOptionMonth(cmon)) + "-CALL";
                }
                else {
                    description = mapChiFutures(market) + "-"
                            + mapChiMonth(mapOptionMonth(cmon)) + "-PUT";
                }
            }
            else {
                if (type == TYPE_CALL) {
                    description = market + "-" + mapOptionMonth(cmon)
                            + "-" + cyear + "-CALL";
                }
                else {
                    description = market + "-" + mapOptionMonth(cmon)
                            + "-" + cyear + "-PUT";
                }
            }
        }
        catch (Exception e) {
            description = e.getMessage();
        }
    }

    /**
     * HSIZ5 gives "HSI-Dec-5-Future" in English; the Chinese form is market label, '-', month
     * label, with no year.
     */
    private void processFuture()
    { // /= MHIZ5
        try {
            market = "";

            market = name.substring(0, 3);

            char cyear = name.charAt(name.length() - 1);
            char cmon = name.charAt(name.length() - 2);

            if (mode == MODE_CHI) {
                description = mapChiFutures(market) + "-" + mapChiMonth(mapFutureMonth(cmon));
            }
            else {
                description = market + "-" + mapFutureMonth(cmon) + "-"
                        + cyear + "-Future";
            }
        }
        catch (Exception e) {
            description = e.getMessage();
        }
    }

    /**
     * Uses the future month letters F through Z, skipping the letters not listed; any other letter
     * gives "", which leaves the month empty, e.g. "HSI--5-Future".
     */
    private String mapFutureMonth(char id)
    {

        switch (id) {
        case 'F':
            return "Jan";
        case 'G':
            return "Feb";
        case 'H':
            return "Mar";
        case 'J':
            return "Apr";
        case 'K':
            return "May";
        case 'M':
            return "Jun";
        case 'N':
            return "Jul";
        case 'Q':
            return "Aug";
        case 'U':
            return "Sep";
        case 'V':
            return "Oct";
        case 'X':
            return "Nov";
        case 'Z':
            return "Dec";
        default:
            return "";
        }
    }

    /**
     * A to L give the call months Jan to Dec and M to X give the put months Jan to Dec, setting
     * type as a side effect; any other letter returns "" and leaves type as the previous code set
     * it.
     */
    private String mapOptionMonth(char id)
    {

        switch (id) {
        case 'A':
            type = TYPE_CALL;
            return "Jan";
        case 'B':
            type = TYPE_CALL;
            return "Feb";
        case 'C':
            type = TYPE_CALL;
            return "Mar";
        case 'D':
            type = TYPE_CALL;
            return "Apr";
        case 'E':
            type = TYPE_CALL;
            return "May";
        case 'F':
            type = TYPE_CALL;
            return "Jun";
        case 'G':
            type = TYPE_CALL;
            return "Jul";
        case 'H':
            type = TYPE_CALL;
            return "Aug";
        case 'I':
            type = TYPE_CALL;
            return "Sep";
        case 'J':
            type = TYPE_CALL;
            return "Oct";
        case 'K':
            type = TYPE_CALL;
            return "Nov";
        case 'L':
            type = TYPE_CALL;
            return "Dec";
        case 'M':
            type = TYPE_PUT;
            return "Jan";
        case 'N':
            type = TYPE_PUT;
            return "Feb";
        case 'O':
            type = TYPE_PUT;
            return "Mar";
        case 'P':
            type = TYPE_PUT;
            return "Apr";
        case 'Q':
            type = TYPE_PUT;
            return "May";
        case 'R':
            type = TYPE_PUT;
            return "Jun";
        case 'S':
            type = TYPE_PUT;
            return "Jul";
        case 'T':
            type = TYPE_PUT;
            return "Aug";
        case 'U':
            type = TYPE_PUT;
            return "Sep";
        case 'V':
            type = TYPE_PUT;
            return "Oct";
        case 'W':
            type = TYPE_PUT;
            return "Nov";
        case 'X':
            type = TYPE_PUT;
            return "Dec";
        default:
            return "";
        }
    }

    /**
     * Case-insensitive lookup from a three-letter code to a company name; a code not listed is
     * returned unchanged.
     */
    private String mapChineseName(String id)
    {
        String desc = id;
        if (id.equalsIgnoreCase("BEA")) {
            desc = "Bank of East Asia Ltd., The";
        }
        else if (id.equalsIgnoreCase("BOC")) {
            desc = "BOC Hong Kong (Holding)Ltd.";
        }
        else if (id.equalsIgnoreCase("CHT")) {
            desc = "China Mobile(Hong Kong) Ltd";
        }
        else if (id.equalsIgnoreCase("CHU")) {
            desc = "China Unicom Ltd";
        }
        else if (id.equalsIgnoreCase("CIT")) {
            desc = "Citic Pacific Ltd";
        }
        else if (id.equalsIgnoreCase("CKH")) {
            desc = "Cheung Kong (Holdings)Ltd";
        }
        else if (id.equalsIgnoreCase("CKI")) {
            desc = "Cheung Kong Infrastructure Holdings Ltd.";
        }
        else if (id.equalsIgnoreCase("CLP")) {
            desc = "CLP Holdings Ltd.";
        }
        else if (id.equalsIgnoreCase("CMH")) {
            desc = "China Merchants Holdings (Int'l)Co.Ltd.";
        }
        else if (id.equalsIgnoreCase("CNC")) {
            desc = "CNOOC Ltd";
        }
        else if (id.equalsIgnoreCase("COS")) {
            desc = "cosco Pacific Limited";
        }
        else if (id.equalsIgnoreCase("CPA")) {
            desc = "Cathay Pacific Airways Ltd";
        }
        else if (id.equalsIgnoreCase("CRE")) {
            desc = "China Resources Enterprise Ltd.";
        }
        else if (id.equalsIgnoreCase("HEH")) {
            desc = "Hongkong Electric Holdings Ltd.";
        }
        else if (id.equalsIgnoreCase("HEX")) {
            desc = "Hong Kong Exchanges and Clearing Ltd.";
        }
        else if (id.equalsIgnoreCase("HKB")) {
            desc = "HSBC Holdings Plc.";
        }
        else if (id.equalsIgnoreCase("HKG")) {
            desc = "Hong Kong & China Gas Co.Ltd., The";
        }
        else if (id.equalsIgnoreCase("HLD")) {
            desc = "Henderson Land Development Co. Ltd.";
        }
        else if (id.equalsIgnoreCase("HNP")) {
            desc = "Huaneng Power International, Inc.";
        }
        else if (id.equalsIgnoreCase("HSB")) {
            desc = "Hang Seng Bank Ltd.";
        }
        else if (id.equalsIgnoreCase("HWL")) {
            desc = "Hutchison Whampoa Ltd.";
        }
        else if (id.equalsIgnoreCase("JSE")) {
            desc = "Johnso Electric Holdings Ltd.";
        }
        else if (id.equalsIgnoreCase("LEH")) {
            desc = "Legend Group Ltd.";
        }
        else if (id.equalsIgnoreCase("LIF")) {
            desc = "Li & Fung Ltd.";
        }
        else if (id.equalsIgnoreCase("MTR")) {
            desc = "MTR Corporation Ltd.";
        }
        else if (id.equalsIgnoreCase("NWD")) {
            desc = "New World Development Co., Ltd.";
        }
        else if (id.equalsIgnoreCase("PCC")) {
            desc = "PCCW Ltd.";
        }
        else if (id.equalsIgnoreCase("PEC")) {
            desc = "PetroChina Company Ltd.";
        }
        else if (id.equalsIgnoreCase("SHK")) {
            desc = "Sun Hung Kai Properties Ltd.";
        }
        else if (id.equalsIgnoreCase("SIH")) {
            desc = "Shanghai Industrial Holdings Ltd.";
        }
        else if (id.equalsIgnoreCase("SWA")) {
            desc = "Swire Pacific Ltd. \"A\"";
        }
        else if (id.equalsIgnoreCase("WHL")) {
            desc = "Wharf(Holdings)Ltd., The";
        }
        return desc;
    }

    /**
     * Exact, case-sensitive match on four market codes; anything else, including an empty market
     * after a failed parse, is returned unchanged.
     */
    public String mapChiFutures(String code)
    {
        if (code.equals("HSI")) {
            return "恆指";
        }
        else if (code.equals("MHI")) {
            return "小型恆指";
        }
        else if (code.equals("HHI")) {
            return "國指";
        }
        else if (code.equals("MCH")) {
            return "小型國指";
        }
        return code;
    }

    /**
     * Converts the three-letter English months produced by mapFutureMonth and mapOptionMonth into
     * numbered month labels; any other text, including "", is returned as it is.
     */
    public String mapChiMonth(String month)
    {
        if (month.equals("Jan")) {
            return "1月";
        }
        else if (month.equals("Feb")) {
            return "2月";
        }
        else if (month.equals("Mar")) {
            return "3月";
        }
        else if (month.equals("Apr")) {
            return "4月";
        }
        else if (month.equals("May")) {
            return "5月";
        }
        else if (month.equals("Jun")) {
            return "6月";
        }
        else if (month.equals("Jul")) {
            return "7月";
        }
        else if (month.equals("Aug")) {
            return "8月";
        }
        else if (month.equals("Sep")) {
            return "9月";
        }
        else if (month.equals("Oct")) {
            return "10月";
        }
        else if (month.equals("Nov")) {
            return "11月";
        }
        else if (month.equals("Dec")) {
            return "12月";
        }
        return month;
    }

    /**
     * Convert all other language to Chinese
     */
    public String mapChinese(String product, int exchange)
    {
        // Matches product codes exactly. The HHI-prefixed codes ending in 1, 2, 3, C, P or F get a
        // different label for exchange 4001 than for 4008, and with any other exchange they reach
        // the final branch and come back unchanged; the other codes ignore exchange.
        if (product.equals("MHI"))
            return "小型恆指";
        else if (product.equals("HSI")
                || product.equals("HANG SENG INDEX"))
            return "恆指";
        else if (product.equals("HHI"))
            return "國指";
        else if (product.equals("MCH"))
            return "小型國指";
        else if (product.equals("MHI1"))
            return "小型恆指轉倉L1";
        else if (product.equals("MHI2"))
            return "小型恆指轉倉L2";
        else if (product.equals("MHI3"))
            return "小型恆指轉倉L3";
        else if (product.equals("MHIC"))
            return "小型恆指認購期權";
        else if (product.equals("MHIP"))
            return "小型恆指認沽期權";
        else if (product.equals("MHIF"))
            return "小型恆指期貨";
        else if (product.equals("HSI1"))
            return "恆指轉倉L1";
        else if (product.equals("HSI2"))
            return "恆指轉倉L2";
        else if (product.equals("HSI3"))
            return "恆指轉倉L3";
        else if (product.equals("HSIC"))
            return "恆指認購期權";
        else if (product.equals("HSIP"))
            return "恆指認沽期權";
        else if (product.equals("HSIF"))
            return "恆指期貨";
        else if (product.equals("HHI1") && (exchange == 4001))
            return "國指轉倉L1";
        else if (product.equals("HHI2") && (exchange == 4001))
            return "國指轉倉L2";
        else if (product.equals("HHI3") && (exchange == 4001))
            return "國指轉倉L3";
        else if (product.equals("HHIC") && (exchange == 4001))
            return "國指認購期權";
        else if (product.equals("HHIP") && (exchange == 4001))
            return "國指認沽期權";
        else if (product.equals("HHIF") && (exchange == 4001))
            return "國指期貨";
        else if (product.equals("HHI1") && (exchange == 4008))
            return "小型國指轉倉L1";
        else if (product.equals("HHI2") && (exchange == 4008))
            return "小型國指轉倉L2";
        else if (product.equals("HHI3") && (exchange == 4008))
            return "小型國指轉倉L3";
        else if (product.equals("HHIC") && (exchange == 4008))
            return "小型國指認購期權";
        else if (product.equals("HHIP") && (exchange == 4008))
            return "小型國指認沽期權";
        else if (product.equals("HHIF") && (exchange == 4008))
            return "小型國指期貨";
        else
            return product;
    }

    /**
     * Builds a new set on every call, so duplicates collapse and order is lost, and changes to the
     * returned set do not reach activeMkt.
     */
    public java.util.HashSet getActiveMarket()
    {
        java.util.HashSet mktSet = new java.util.HashSet();
        try {
            for (int i = 0; i < activeMkt.length; i++) {
                mktSet.add(activeMkt[i]);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return mktSet;
    }

    /**
     * Same copying as getActiveMarket, applied to productList.
     */
    public java.util.HashSet getProductList()
    {
        java.util.HashSet set = new java.util.HashSet();
        try {
            for (int i = 0; i < productList.length; i++) {
                set.add(productList[i]);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return set;
    }

    /**
     * Same copying as getActiveMarket, applied to noProductClt.
     */
    public java.util.HashSet getNoProductClt()
    {
        java.util.HashSet set = new java.util.HashSet();
        try {
            for (int i = 0; i < noProductClt.length; i++) {
                set.add(noProductClt[i]);
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return set;
    }

    /**
     * Uses the same split as process ('/' first, then length over five) but works on its argument,
     * not on the stored code, and ignores mode. Nothing here catches exceptions, so a series
     * shorter than three characters throws.
     */
    public String formatSeries(String series)
    {
        String temp = "";
        if (series.indexOf('/') == -1) {
            if (series.length() > 5) {
                // options
                // e.g.:HSI17000V3 to HSIO3V17000
                temp = series.substring(0, 3) + "O"
                        + series.substring(series.length() - 1)
                        + series.substring(
                                series.length() - 2,
                                series.length() - 1)
                        + series.substring(3, series.length() - 2);
            }
            else {
                // futures
                // e.g.:HSIZ5 to HSIF5Z
                temp = series.substring(0, 3) + "F"
                        + series.substring(series.length() - 1)
                        + series.substring(
                                series.length() - 2,
                                series.length() - 1);
            }
        }
        else {
            // combos, e.g. HSIZ5/F6, are kept unchanged
            temp = series;
        }
        return temp;
    }

    /**
     * Public and defaults to English.
     */
    public int mode = MODE_ENG;
    /**
     * Only MODE_CHI is tested anywhere; any other value of mode yields English output.
     */
    public static final int MODE_CHI = 0;
    public static final int MODE_ENG = 1;

    /**
     * Written only by mapOptionMonth and read only by the two option parsers; it starts as 0, the
     * same value as TYPE_CALL.
     */
    private int type = 0;
    private final int TYPE_CALL = 0;
    private final int TYPE_PUT = 1;

    /**
     * The first three characters of the last parsed code; reset to "" at the start of every parse.
     */
    private String market = "";
    private String year = "";
    private String month = "";
    private String name = "";
    private String description = "";
    private String futureOption = "";

    /**
     * False by default, so option codes get processOption's description until isShowStrick(true)
     * is called.
     */
    private boolean showStrick = false;

    /**
     * Lists the same four codes that mapChiFutures translates.
     */
    public String[] activeMkt =
        { "MHI", "HSI", "HHI", "MCH" };
    public String[] productList =
        { "34-4002-4", "34-4002-22", "34-4002-23", "34-4002-119",
                "34-4002-120", "34-4002-121", "16-4004-4", "16-4004-22",
                "16-4004-23", "16-4004-119", "16-4004-120", "16-4004-121",
                "38-4001-4", "38-4001-22", "38-4001-23", "38-4001-119",
                "38-4001-120", "38-4001-121", "38-4008-4", "38-4008-119",
                "38-4008-120", "38-4008-121" };
    /**
     * Each entry here also appears in productList: the entries of productList that end in -119,
     * -120 or -121.
     */
    public String[] noProductClt =
        { "34-4002-119", "34-4002-120", "34-4002-121", "16-4004-119",
                "16-4004-120", "16-4004-121", "38-4001-119", "38-4001-120",
                "38-4001-121", "38-4008-119", "38-4008-120", "38-4008-121" };
}
