/*
 * Derives warrant figures (premium, gearing and price-to-earnings) from a WntRoot's static and
 * dynamic data, and writes premium and gearing back into its wntDynami. Prices held in thousandths
 * are turned back into units, and each formula returns 0 rather than divide by a non-positive base
 * where it checks one. setWarrantPremium picks the call, put or EliCal yield formula from the
 * stock type, and main prints a sample yield as a percentage.
 */
package hk.com.symevel.feed.toolkit.data;

public class WntCal
{

    public WntCal()
    {
    }

    public static void setWarrantPremium(WntRoot child)
    {
        // Type names are compared case-insensitively. A type not listed here, or "BBW" with a flag
        // other than 'P' or 'C', leaves warrantPremium as it was.
        if(child.wntStatic.stockType.equalsIgnoreCase("EL1") || child.wntStatic.stockType.equalsIgnoreCase("EL2") || child.wntStatic.stockType.equalsIgnoreCase("EL3"))
            child.wntDynami.warrantPremium = EliCal.getYield((int)(child.wntDynami.ask * 1000F), child.wntStatic.strikePrice, child.wntStatic.outstandingDays);
        else
        if(child.wntStatic.stockType.equalsIgnoreCase("SSW"))
            child.wntDynami.warrantPremium = calPutWarrants(child);
        else
        if(child.wntStatic.stockType.equalsIgnoreCase("SBW") || child.wntStatic.stockType.equalsIgnoreCase("CW0"))
            child.wntDynami.warrantPremium = calCallWarrants(child);
        else
        if(child.wntStatic.stockType.equalsIgnoreCase("BBW"))
        {
            if(child.wntStatic.callPutFlag == 'P')
                child.wntDynami.warrantPremium = calPutWarrants(child);
            else
            if(child.wntStatic.callPutFlag == 'C')
                child.wntDynami.warrantPremium = calCallWarrants(child);
        } else
        if(child.wntStatic.stockType.equalsIgnoreCase("ISW"))
            child.wntDynami.warrantPremium = calPutWarrants(child);
        else
        if(child.wntStatic.stockType.equalsIgnoreCase("IBW"))
            child.wntDynami.warrantPremium = calCallWarrants(child);
    }

    public static float calCallWarrants(WntRoot child)
    {
        // parentSctyPrice is truncated, not rounded, to thousandths before the call.
        return calCallWarrants((int)(child.wntDynami.parentSctyPrice * 1000F), child.wntStatic.strikePrice, child.wntDynami.nominalPrice_d3, child.wntStatic.conversionRatio, child.wntStatic.pStkCurRate, child.wntStatic.strikePriceCurRate, child.wntStatic.stkCurRate);
    }

    public static float calCallWarrants(int parentSctyPrice_d3, float strikePrice, int warrantPrice_d3, float conversionRatio, float pStkCurRate, float strikePriceCurRate, float stkCurRate)
    {
        // Each price is converted by its own currency rate, so all three are compared in one
        // currency.
        strikePrice *= strikePriceCurRate;
        float parentSctyPrice = parentSctyPrice_d3 * pStkCurRate / 1000F;
        float warrantPrice = warrantPrice_d3 * stkCurRate / 1000F;
        // Example: strike 10, warrant 0.5, ratio 10 and parent 9.5 give (10 + 0.05 - 9.5) / 9.5,
        // about 0.058.
        if(conversionRatio > 0.0F && parentSctyPrice > 0.0F)
            return (strikePrice + warrantPrice / conversionRatio - parentSctyPrice) / parentSctyPrice;
        else
            return 0.0F;
    }

    public static float calPutWarrants(WntRoot child)
    {
        return calPutWarrants((int)(child.wntDynami.parentSctyPrice * 1000F), child.wntStatic.strikePrice, child.wntDynami.nominalPrice_d3, child.wntStatic.conversionRatio, child.wntStatic.pStkCurRate, child.wntStatic.strikePriceCurRate, child.wntStatic.stkCurRate);
    }

    public static float calPutWarrants(int parentSctyPrice_d3, float strikePrice, int warrantPrice_d3, float conversionRatio, float pStkCurRate, float strikePriceCurRate, float stkCurRate)
    {
        strikePrice *= strikePriceCurRate;
        float parentSctyPrice = parentSctyPrice_d3 * pStkCurRate / 1000F;
        float warrantPrice = warrantPrice_d3 * stkCurRate / 1000F;
        // Example: parent 10, strike 9, warrant 0.4 and ratio 10 give (10 - (9 - 0.04)) / 10 =
        // 0.104.
        if(parentSctyPrice > 0.0F)
            return (parentSctyPrice - (strikePrice - warrantPrice / conversionRatio)) / parentSctyPrice;
        else
            return 0.0F;
    }

    public static void setGearingRatio(WntRoot child)
    {
        child.wntDynami.gearingRatio = calGearingRatio((int)(child.wntDynami.parentSctyPrice * 1000F), child.wntDynami.nominalPrice_d3, child.wntStatic.conversionRatio);
    }

    public static float calGearingRatio(int parentSctyPrice_d3, int warrantPrice_d3, float conversionRatio)
    {
        // No currency rates apply here. Example: parent 20000 and warrant 250 in thousandths with
        // ratio 10 give 20 / 0.025 = 800.
        float parentSctyPrice = parentSctyPrice_d3 / 1000F;
        float warrantPrice = warrantPrice_d3 / 1000F;
        if(conversionRatio > 0.0F && warrantPrice > 0.0F)
        {
            float hedgeRatio = warrantPrice / conversionRatio;
            return parentSctyPrice / hedgeRatio;
        } else
        {
            return 0.0F;
        }
    }

    public static float calPeRatio(int nominalPrice_d3, float earningPerShare)
    {
        float nPrice = nominalPrice_d3 / 1000F;
        // Earnings per share are taken in hundredths, so price 12000 and earnings 150 give 12 /
        // 1.5 = 8. Non-positive earnings give 0.
        float eShare = earningPerShare / 100F;
        if(eShare > 0.0F)
            return nPrice / eShare;
        else
            return 0.0F;
    }

    public static void main(String args[])
    {
        String expiryDate = "15/11/02";
        float strikePrice = 81.12F;
        int ask = 78750;
        // getYield returns a fraction, scaled here to a percentage, and the result depends on the
        // current date.
        float yield = EliCal.getYield(ask, strikePrice, expiryDate) * 100F;
        System.out.println("yield = " + yield);
    }
}
