/*
 * Pairs of display labels, one Chinese and one English, for chart intervals, futures contract
 * months and chart periods. Each Chi constant has an Eng partner with the same suffix, so a caller
 * picks the language by the prefix.
 */
package lordeTor.candle.vo;

public class VO
{	
	/**
	 * Interval labels for 1, 3, 5, 10 and 60 minutes; no other intervals are defined here.
	 */
	public final static String ChiOneMin = "1 分鐘";
	public final static String EngOneMin = "1  MINS";	
	
	public final static String ChiThreeMin = "3 分鐘";
	public final static String EngThreeMin = "3 MINS";

	public final static String ChiFiveMin = "5 分鐘";
	public final static String EngFiveMin = "5 MINS";

	public final static String ChiTenMin = "10 分鐘";
	public final static String EngTenMin = "10 MINS";
	
	public final static String ChiSixtyMin = "60 分鐘";
	public final static String EngSixtyMin = "60 MINS";

	/**
	 * Contract month labels: current, next and quarter.
	 */
	public final static String ChiFutureCur  = "現月";
	public final static String EngFutureCur  = "Current";
	public final static String ChiFutureNext = "下月";
	public final static String EngFutureNext = "Next";
	public final static String ChiFutureQua  = "季月";
	public final static String EngFutureQua  = "Quarter";

	/**
	 * Period labels for securities daily, weekly, monthly and interday charts, followed by the
	 * interday labels for HSF, MHI and HHI.
	 */
	public final static String ChiPeriodDay = "股票日圖";
	public final static String EngPeriodDay = "Securities Daily";	
	public final static String ChiPeriodWeek = "股票週圖";
	public final static String EngPeriodWeek = "Securities Weekly";
	public final static String ChiPeriodMonth = "股票月圖";
	public final static String EngPeriodMonth = "Securities Monthly";
	public final static String ChiPeriodMinute = "股票分鐘";
	public final static String EngPeriodMinute = "Securities interday";
	public final static String ChiPeriodHSF_Inter = "期指即日";
	public final static String EngPeriodHSF_Inter = "HSF interday";
	public final static String ChiPeriodMHI_Inter = "小期即日";
	public final static String EngPeriodMHI_Inter = "MHI interday";
	public final static String ChiPeriodHHI_Inter = "國企即日";
	public final static String EngPeriodHHI_Inter = "HHI interday";
}
