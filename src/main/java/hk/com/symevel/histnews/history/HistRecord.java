/*
 * Builds price bars for one company as a tree: a root holds day records, and getTypeHistRecord
 * groups them into point records of a chosen type (day, week, month or interday, scaled by an
 * amount) gathered under a new type-level record. addHistRecord adds a child; it accepts or
 * refuses it by the parent's level and type and folds an accepted child's prices into the parent.
 * Its result code tells the grouping loop whether to keep filling a point, open a new one, or
 * retry the same day in a new one. The type record also indexes every day by date for
 * getPointLevelIndex.
 */
package hk.com.symevel.histnews.history;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class HistRecord implements Serializable
{
	public static final int TYPE_DAY = 1;
	public static final int TYPE_WEEK = 2;
	public static final int TYPE_MONTH = 3;
    public static final int TYPE_INTERDAY = 8;
	
	public static final int LEVEL_ROOT = 4;
	public static final int LEVEL_TYPE = 5;
	public static final int LEVEL_POINT = 6;
	public static final int LEVEL_UNIT = 7;
	
    /**
     * Return codes of addHistRecord; getTypeHistRecord tests the literals -1 and 0, so ADD_FULL
     * and ADD_RETRY must keep these values.
     */
    public static final int ADD_UNSUPPORT = -2;
	public static final int ADD_FULL = -1;
	public static final int ADD_RETRY = 0;
	public static final int ADD_SUCCESS = 1;
	
	/**
	 * Shared by every instance and replaced wholesale by setDataTimeFormat, so a pattern change
	 * affects all toString output.
	 */
	public static SimpleDateFormat dateTimeFormatter =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	
	static final long serialVersionUID = -1609752280599431232L;
	public String companyCode = "";
	public float open = 0;
	public float close = 0;
	public float high = 0;
	public float low = 0;
	public long maxTurnover = 0;
	public long date = 0;
	

	
	//私有
	private int type = TYPE_DAY; //类型 1日 2周 3月 8日内
	private int level = LEVEL_UNIT;//等级 4 根 5 分类型 6 点 7 单元
	private ArrayList histRecordList = null;
	private HashMap daysHashMap = null;
	private int pointLevelIndex = -1; //第几个 点
	/**
	 * Capacity multiplier for a point: a day point holds amount records and a week point 5 ×
	 * amount; setAmount ignores values below 1.
	 */
	private int amount = 1;
	private InterRange interRange = null;
			
	private HistRecord(){ };
	public HistRecord(String companyCode){
		this.companyCode = companyCode;	
	}
	
	public HistRecord(String companyCode, int level){
		this.companyCode = companyCode;	
		this.level = level;
	}
	
	public boolean isInValidDay(){
		 if(open == 0 && close == 0)
		     return true;
		 return false;
	}
	
	private void setPointLevelIndex(int index){
		this.pointLevelIndex = index;
	}
	
	public int getPointLevelIndex(){
		return this.pointLevelIndex;
	}
	
	public void setType(int type){
		this.type = type;
	}	
	
	private void setLevel(int level){
		this.level = level;
	}
		
	public int getType(){
		return type;
	}
	
	public int getLevel(){
		return level;
	}

	public static Calendar getCalendar(long date){
		Calendar cur = Calendar.getInstance();
		cur.setTime(new Date(date));	
		return cur;
	}
	
	
	public HistRecord getBeginHistRecord(){
		if(histRecordList == null) return null;
		else return (HistRecord)histRecordList.get(0);
	}
	
	public HistRecord getLastHistRecord(){
		if(histRecordList == null) return null;
		int lastIdx = histRecordList.size() - 1;
		if(lastIdx >= 0)
			return (HistRecord)histRecordList.get(lastIdx);
		else return null;
	}
	
	/**
	 * Scans hs[startIndex..endIndex] inclusive, and hs must be non-empty because code and level
	 * come from hs[0]. High is the largest high, open or close; low is the smallest nonzero low,
	 * open or close; open, close and date stay 0. Example: (high 10, low 8, open 9, close 9.5) and
	 * (high 12, low 7, open 11, close 7.5) give high 12, low 7.
	 */
	public static HistRecord createMaxHistRecord(int startIndex, int endIndex, HistRecord[] hs){
	     HistRecord r = new HistRecord(hs[0].companyCode, hs[0].level); 
	     for(int i = startIndex; i <= endIndex ; i++){
	    	 if(hs[i].high > r.high){
	    		 r.high = hs[i].high;	    		 
	    	 }
	    	 if((hs[i].low < r.low && hs[i].low != 0) || r.low == 0){
	    		 r.low = hs[i].low; 
	    	 }
	    	 
	    	 if(hs[i].open > r.high){
	    		 r.high = hs[i].open;	    		 
	    	 }
	    	 
	    	 if(hs[i].close > r.high){
	    		 r.high = hs[i].close;	    		 
	    	 }
	    	 
	    	 if(hs[i].open < r.low && hs[i].open != 0){
	    		 r.low = hs[i].open;	    		 
	    	 }
	    	 if(hs[i].close < r.low && hs[i].close != 0){
	    		 r.low = hs[i].close;	    		 
	    	 }
	    	 
	    	 if(hs[i].maxTurnover > r.maxTurnover){
	    		 r.maxTurnover = hs[i].maxTurnover;
	    	 }
	     }
	     return r;
	}
	
	private Collection getHistRecords(){
		return histRecordList;
	}	
	
	public HistRecord[] toArray(){
		return (HistRecord[])histRecordList.toArray(new HistRecord[0]);
	}
	public ArrayList getList(){
		return histRecordList;
	}
	
	
	/**
	 * Copies type, level, prices and date; children, point index and amount are not copied.
	 */
	public Object clone(){
		HistRecord h = new HistRecord(this.companyCode, this.level);
		h.type = this.type;
		h.date = this.date;
		h.close = this.close;
		h.open = this.open;
		h.high = this.high;
		h.low = this.low;
		h.maxTurnover = this.maxTurnover;
		return h;
	}
	
	private void setAmount(int value){
		if(value > 0){
		    amount = value;	
		}
	}
	
	/**
	 * Must be called on a record whose list already holds day records, such as a root. addResult
	 * starts at -1 so the first day opens a point. After ADD_SUCCESS the next day joins the same
	 * point, after ADD_FULL the next day opens a new point, and after ADD_RETRY the same day goes
	 * into a freshly opened point. Example with TYPE_DAY and amount 2: days 1 and 2 share point 0,
	 * the second add returning ADD_FULL, and day 3 opens point 1.
	 */
	public HistRecord getTypeHistRecord(int type, int amount){
		HistRecord dayHistRecord;
		HistRecord pointHistRecord;
		HistRecord typeHistRecord = null;
		Iterator dayIter = histRecordList.iterator();
		typeHistRecord = new HistRecord(companyCode, LEVEL_TYPE);
		typeHistRecord.setType(type);	
		typeHistRecord.setAmount(amount);
		pointHistRecord = null;
		int addResult = -1 ;
		int pointCount = 0;
        dayHistRecord = null;
		while(dayIter.hasNext() || addResult == 0){
			if(addResult != 0){
				dayHistRecord = (HistRecord)dayIter.next();
			}
			
			if(addResult == -1 || addResult == 0){
				pointHistRecord = (HistRecord)dayHistRecord.clone();
				// The clone carries the first day's turnover; zeroing it lets the point's turnover
				// be built only from the days added to it.
				pointHistRecord.maxTurnover = 0;
				pointHistRecord.setPointLevelIndex(pointCount++);
				pointHistRecord.setType(type);
				pointHistRecord.setLevel(LEVEL_POINT);
				pointHistRecord.setAmount(amount);
				// The point joins the type record before its days are added, so the type record's
				// aggregates take the point's cloned first-day values at this moment.
				typeHistRecord.addHistRecord(pointHistRecord);
			}			
			dayHistRecord.setPointLevelIndex( pointHistRecord.getPointLevelIndex() );
			addResult = pointHistRecord.addHistRecord(dayHistRecord);	
			typeHistRecord.addDayIndex(dayHistRecord);
		}
		
		return typeHistRecord;
	}
	
	/**
	 * Month is 1-based here. Only a type-level record answers; any other level, or a date with no
	 * stored day, gives -1.
	 */
	public int getPointLevelIndex(int year, int month, int day){
		Calendar c = Calendar.getInstance();
		// Starting from epoch zero leaves milliseconds at 0, which set does not touch, so the key
		// is exactly local midnight and matches only days stored with that time.
		c.setTime(new Date(0));
		c.set(year, month-1, day, 0, 0 ,0);
		int idx = -1;
		if(level == LEVEL_TYPE){			
			long tmpDate = c.getTime().getTime();
			HistRecord h = (HistRecord)daysHashMap.get(new Long(tmpDate));
		
			if(h != null)
				idx = h.getPointLevelIndex();
		}
		
		return idx;
	}
	
	private void addDayIndex(HistRecord h){
		if(level == LEVEL_TYPE){
			if(daysHashMap == null){
				// Keyed by each day's date in milliseconds; a day with the same date replaces the
				// earlier entry.
				daysHashMap = new HashMap(701);
			}
			daysHashMap.put(new Long(h.date), h);			
		}
	}
	
	/**
	 * A root accepts only day-type unit records, a type record only points, and a point only
	 * day-type records grouped by its own type. Day and week points hold up to amount and 5 ×
	 * amount records, a month point takes days from the first record's year and month, and an
	 * interday point takes one record when amount is 1, otherwise records its range accepts. Other
	 * combinations print a message and return ADD_UNSUPPORT.
	 */
	public int addHistRecord(HistRecord histRecord){
		if(histRecordList == null){
			histRecordList = new ArrayList();
		}
		boolean isValiableSize = true;
		boolean isError = false;
		if(level == LEVEL_ROOT){
			if(histRecord.type==TYPE_DAY && histRecord.level==LEVEL_UNIT){
				histRecordList.add(histRecord);
				isValiableSize = true;
			}else{
                isError = true;			    
			}
		}else if(level == LEVEL_TYPE){
			if(histRecord.level == LEVEL_POINT){
				histRecordList.add(histRecord);
				isValiableSize = true;
			}else{
				isError = true;				
			}
		}else if(level == LEVEL_POINT){
			if(histRecord.type == TYPE_DAY){
				if(type == TYPE_DAY){
					if(histRecordList.size() >= (1*amount)) return ADD_FULL;
					histRecordList.add(histRecord);
					if(histRecordList.size() >= (1*amount)) isValiableSize = false;
				}else if(type == TYPE_WEEK){
					if(histRecordList.size() >= (5*amount)) return ADD_FULL;
					// Week, month and interday points add up their records' turnover rather than
					// keeping only the largest.
					this.maxTurnover += histRecord.maxTurnover;
					histRecordList.add(histRecord);
					if(histRecordList.size() >= (5*amount)) isValiableSize = false;
				}else if(type == TYPE_MONTH){
				    if(histRecordList.size() == 0){
				    	this.maxTurnover += histRecord.maxTurnover;
				    	histRecordList.add(histRecord);
				    }else{
				        HistRecord histRecordBegin = (HistRecord)histRecordList.get(0);
				        Calendar calBegin =  getCalendar(histRecordBegin.date);					
				        Calendar calCur = getCalendar(histRecord.date);  
				        if(calBegin.get(Calendar.YEAR) != calCur.get(Calendar.YEAR) || calBegin.get(Calendar.MONTH) != calCur.get(Calendar.MONTH))
				                return ADD_RETRY;
				        this.maxTurnover += histRecord.maxTurnover;
				        histRecordList.add(histRecord);  
				    }
				}else if(type == TYPE_INTERDAY){                    
                    int size = histRecordList.size();
                    if((amount == 1) && (size >= 1)) return ADD_FULL;
                    if(size > 0){
                        Calendar calCur = getCalendar(histRecord.date);                    
                        if(!this.interRange.isInRange(calCur)){
                            return ADD_RETRY;
                        }
                        else this.maxTurnover += histRecord.maxTurnover;
                    }
                    else if(amount > 1){
                        // The first record fixes the range that later records are tested against
                        // with isInRange.
                        this.interRange = new InterRange(amount);
                        Calendar tmp = Calendar.getInstance();
                        tmp.setTime(new Date(histRecord.date));
                        this.interRange.setTime(tmp);
                    }
                    
                    this.histRecordList.add(histRecord);
                    ++size;
                    if((amount == 1) && (size >= 1)) {
                        isValiableSize = false;
                    }
				}else{
					isError = true;
				}				
			}else{
				isError = true;
			}
		}
		if(isError){
            System.out.println("HistRecord unsupport operation type " + type + " level : " + level);
			return ADD_UNSUPPORT;
		}else{
			// Open comes from the first record with a nonzero open, close from the latest positive
			// close, and date from the latest record unless an interday range exists, in which
			// case the range's end time is used.
			if(this.open == 0) this.open = histRecord.open;
			if(histRecord.close > 0) this.close = histRecord.close;		
			if(this.interRange != null){
			    this.date = interRange.endTime.getTimeInMillis();
			}
			else this.date = histRecord.date;
			
			if(histRecord.high > this.high) this.high = histRecord.high;
			// Lows of 0 or below are ignored, and a non-positive current low counts as unset.
			if((histRecord.low < this.low || this.low <= 0) && histRecord.low > 0) this.low = histRecord.low;
			if(histRecord.maxTurnover > this.maxTurnover) this.maxTurnover = histRecord.maxTurnover;
			
			if(isValiableSize) return ADD_SUCCESS;
		    else return ADD_FULL;
		}
	}

	public static void setDataTimeFormat(String pattern){
		dateTimeFormatter = new SimpleDateFormat(pattern);
	}
	
	public String toDateTimeString(){
		return dateTimeFormatter.format(new Date(date));
	}
	
	public String toString(){	
		String dateStr = toDateTimeString();
		return "companyCode = " + companyCode + 
			   " open = " + open + 
			   " close = " + close + 
			   " high = " + high +
			   " low = " + low + 
			   " maxTurnover = " + maxTurnover + 
			   " date = " + dateStr + 
			   " type = " + type +
			   " pointLevelIndex = " + pointLevelIndex;
	}
	
}
