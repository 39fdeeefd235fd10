/*
 * Plain serializable holder for one company's open, close, high, low, maxTurnover and a date in
 * epoch milliseconds; toString renders the date through a single formatter shared by all
 * instances.
 */
package hk.com.symevel.histnews.history;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistRaw implements Serializable
{
    static final long serialVersionUID = -3514954979879858217L;
      public String companyCode = "";
      public float open = 0;
      public float close = 0;
      public float high = 0;
      public float low = 0;
      public long maxTurnover = 0;
      public long date = 0;
      private static SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

      /**
       * Private, so code outside this class must supply a company code.
       */
      private HistRaw(){};
      public HistRaw(String companyCode){
          this.companyCode = companyCode;
      }
      
      public String toString(){
          String dateStr = dateFormat.format(new Date(date));
          return "companyCode=" + companyCode + ", open=" + open + ", close=" + close + ", high=" + high + ", low=" + low + ", maxTurnover=" + maxTurnover + ", date=" + dateStr;
      }
  }
