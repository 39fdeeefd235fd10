/*
 * Computes an annualised yield from an ask price in thousandths, a strike price and either a
 * "dd/MM/yy" expiry string or a day count. The string path runs getYield through
 * getOutstandingDays into toDateLong, comparing the parsed local midnight with the current clock.
 * Each getYield returns 0 instead of throwing when the day count is not positive or the
 * calculation fails.
 */
package hk.com.symevel.feed.toolkit.data;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class EliCal
{

    public static float getYield(int m_ask, float strikePrice, String expiryDate) 
    {
        try
        {
            // The ask arrives in thousandths, so 78750 becomes 78.75. With a strike of 81.12 and
            // 365 days left, the result is 2.37 / 78.75 * 1, about 0.0301.
            float ask = m_ask / 1000F;
            int numOfDays = getOutstandingDays(expiryDate);
            if(numOfDays <= 0)
                return 0.0F;
            return (strikePrice - ask) / ask * (365F / numOfDays);
        }
        catch(Exception e)
        {
            return 0.0F;
        }
    }

    // Whole days left until expiry; zero or less once expired
    public static int getOutstandingDays(String expiryDate)
    {
        try
        {
            long expiryDateL = toDateLong(expiryDate);
            long todayDate = (new Date()).getTime();
            long diff = expiryDateL - todayDate;
            // Integer division truncates toward zero, so 23 hours left gives 0 and getYield then
            // returns 0.
            return (int)(diff / 86400000L);
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    public static float getYield(int m_ask, float strikePrice, float outstandingDays)
    {
        try
        {
            float ask = m_ask / 1000F;
            // The negated test also rejects NaN, which a plain <= 0 check would let through.
            if(!(outstandingDays > 0.0F))
                return 0.0F;
            return (strikePrice - ask) / ask * (365F / outstandingDays);
        }
        catch(Exception e)
        {
            return 0.0F;
        }
    }

    // Parses a "dd/MM/yy" date; returns 0 unless all three parts are numbers
    private static long toDateLong(String dateStr)
    {
        int datas[] = {
            0, 0, 0
        };
        StringTokenizer strTok = new StringTokenizer(dateStr, "/");
        int counts = 0;
        for(int i = 0; i < datas.length; i++)
            if(strTok.hasMoreElements())
                try
                {
                    // A non-numeric token is still consumed, so counts falls short and the result
                    // is 0.
                    datas[i] = Integer.parseInt(strTok.nextToken().trim());
                    counts++;
                }
                catch(Exception e) { }

        if(counts == 3)
        {
            // The year token is offset by 2000 and the month is made zero-based, as
            // GregorianCalendar expects.
            GregorianCalendar cal = new GregorianCalendar(datas[2] + 2000, datas[1] - 1, datas[0], 0, 0, 0);
            return cal.getTime().getTime();
        } else
        {
            return 0L;
        }
    }
}
