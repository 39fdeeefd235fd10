/*
 * Keeps one instance whose constructor starts a background thread. Every sleepTime ms, that thread
 * reloads the quote chosen by setData through CandleNewFrame's control interface, but only for
 * minute charts, with auto refresh on and the frame visible. setData and the thread share the
 * selection, lastUpdate and check1 under one lock. Both delays count from lastUpdate, so nothing
 * reloads until setData has run.
 */
package lordeTor.candle.control;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.datasource.histrecord.HistRecordReader;

/**
 * @Description: 更新分時頁
 */
public class UpdateCandle {

    private static UpdateCandle uc;

    //singleton
    public static UpdateCandle getInstance(){
        if (uc== null){
            synchronized(UpdateCandle.class){
                if(uc==null){
                    uc = new UpdateCandle();
                }
            }
        }
        return uc;
    }


    /**
     * Starting the thread here means polling begins as soon as getInstance first creates the
     * instance.
     */
    private UpdateCandle(){
        requestUpdate();
    }

	private String stockCode;

    private int monthIndex = 0;
    private int frequency = 0;
    private int period=0;

	private long lastUpdate = 0;
	private long check = 60 * 1000; // get data every 60 sec
	private long sleepTime = 5000; // check every 5 sec

	private final ReentrantLock lock = new ReentrantLock();

	private boolean isAutoRefresh = true;

	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"HH:mm:ss");

	private static final SimpleDateFormat sdf1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

    /**
     * Is auto refresh.
     *
     * @param isAutoRefresh if it is auto refresh
     */
    public void setAutoRefresh(boolean isAutoRefresh) {
        this.isAutoRefresh = isAutoRefresh;
    }

    /**
     * Sets update time.
     *
     * @param check     the check
     * @param sleepTime the sleep time
     */
    public void setUpdateTime(long check,long sleepTime){
		// Zero or negative values fall back to the defaults of 60000 ms and 5000 ms.
		this.check = check<=0L?60000L:check;
		this.sleepTime = sleepTime<=0L?5000L:sleepTime;
	}

    /**
     * Sets current time.
     *
     * @param inTime the in time
     */
    public void setCurrentTime(String inTime){
		currTimer=inTime;
	}

    /**
     * Check timer.
     *
     * @param sec the sec
     */
    public void checkTimer(int sec){
		String tmpCurrentTimer = currTimer;
		try{
            //checkTime至少10秒
			if(sec<10) sec=10;
			// The seconds field of the HH:mm:ss time picks the delay. With currTimer "09:30:07"
			// and sec 10, 7 ≤ 10 gives check1 = 10000 ms; with "09:30:45", check1 stays 0. Because
			// check1 is cleared before parsing, a null or unparseable time also leaves 0.
			check1=0;
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(tmpCurrentTimer));
            if(c.get(Calendar.SECOND)<=sec){
				check1=sec*1000;
			}
		}catch(Exception e){}

	}


	/**
	 * When above 0, this one-off delay in ms overrides check for the next minute-chart reload. It
	 * is cleared after it fires.
	 */
	private long check1 = 0;
	private String currTimer = null;

    /**
     * Set data.
     *
     * @param stockCode    the stock code
     * @param monthIndex   the month index
     * @param period       the period
     * @param frequency    the frequency
     */
	public void setData( String stockCode, int monthIndex,
                         int period, int frequency) {
        try {
            lock.lock();
            // Updating under the lock keeps the thread from reading a half-changed selection.
            // Resetting lastUpdate restarts both countdowns.
            this.stockCode = stockCode;
            this.monthIndex = monthIndex;
            this.frequency = frequency;
            this.period = period;
            this.lastUpdate = System.currentTimeMillis();
            System.out.println(sdf1.format(new Date())+": UpdateCandle--setData["+stockCode+"]["+monthIndex+"]["+frequency+"]["+period+"]");

            // Decides whether the first reload after a new selection comes after 10 s or only
            // after check.
            checkTimer(10);
        }finally {
            lock.unlock();
        }

    }

    /**
     * Starts the background refresh thread.
     */
    private void requestUpdate() {
        final Thread t = new Thread("UpdateCandle"){
			@Override
			public void run(){
                while (true) {
                    // Sleeping first spaces every check by at least sleepTime. An interrupt is
                    // ignored, and the loop never exits.
                    try{ Thread.sleep(sleepTime);}catch(Exception e){}

                    // 只在 CandleNewFrame 可見時更新 (and never builds the frame itself)
                    boolean isVisible = CandleNewFrame.getControlInterface() != null
                            && CandleNewFrame.getInstance().isFrameVisible();

                    // When refresh is off or the frame is hidden, the loop skips the lock and
                    // sleeps again.
                    if (isAutoRefresh && isVisible) {

                        try {
                            lock.lock();
                            final long now = System.currentTimeMillis();
                            if (HistRecordReader.isMinChart(period)) {
                                // 1分線 每10秒
                                if (check1 > 0) {
                                    // With check1 = 10000 and setData at time t, the reload
                                    // happens at the first poll at or after t + 10 s. check1 then
                                    // returns to 0, which hands control to check.
                                    if (lastUpdate > 0
                                            && ((now - lastUpdate) >= check1)) {
                                        sendUpdateCandle();
                                        check1 = 0;
                                    }
                                } else if (lastUpdate > 0
                                        && ((now - lastUpdate) >= check)) {
                                    sendUpdateCandle();
                                    // Re-reading currTimer after a regular reload may arm check1
                                    // again.
                                    checkTimer(10);
                                }
                            }
                        } finally {
                            lock.unlock();
                        }
                    }
                }

			}
		};
		t.setDaemon(true);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

    /**
     * Send update candle.
     */
    private void sendUpdateCandle() {
        debug("requestUpdate() : "+toString());
        // Runs only from the loop, while the lock is held and after getControlInterface was seen
        // non-null.
        CandleNewFrame.getControlInterface().loadQuote(stockCode, monthIndex, period, frequency);
	}

    /**
     * Debug.
     *
     * @param msg the msg
     */
    private void debug(String msg) {
		StringBuilder sb = new StringBuilder(50);
		sb.append(sdf1.format(new Date())).append(": [UpdateCandle] : ").append(msg);
		System.out.println(sb.toString());
	}

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder(50);
        // Fields print as stockCode, monthIndex, frequency, period, which differs from the
        // argument order of loadQuote.
        sb.append('[').append(stockCode).append(']');
        sb.append('[').append(monthIndex).append(']');
        sb.append('[').append(frequency).append(']');
        sb.append('[').append(period).append(']');

        return sb.toString();
    }
}
