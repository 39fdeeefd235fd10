/*
 * Pairs a key with start and end dates and an item count.
 */
package lordeTor.candle.graph.core;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateRange{
       public String key;
       public Date dateMin;
       public Date dateMax;
       public int totalItems = 0;
       private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
       public DateRange(String key, Date dateMin, Date dateMax, int totalItems){
           this.key = key;
           this.dateMin = dateMin;
           this.dateMax = dateMax;
           this.totalItems = totalItems;
       }
       
       /**
        * Formats both dates with no null check, so a null dateMin or dateMax makes it throw;
        * totalItems is not printed.
        */
       public String toString(){
           return "key="+key+", dateMin="+sdf.format(dateMin)+", dateMax="+sdf.format(dateMax);
       }
   }
