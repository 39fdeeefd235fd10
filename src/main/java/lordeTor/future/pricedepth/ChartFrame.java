/*
 * Swing window that hosts a PriceDepthChartPanel and feeds it from a file of serialized Message
 * objects. The constructor lays out the panel and then starts a reader thread, which passes each
 * object to handle. handle decodes the message's byte payload through MsgIdProc and, for a
 * successful PdepthChartRes, hands the Pdepthchart to the panel. The reader and the wait between
 * messages share readFileLock and its condition readFileSignal.
 */
package lordeTor.future.pricedepth;

import hk.com.symevel.feed.toolkit.RKDebug;
import hk.com.symevel.login.Message;

import java.awt.BorderLayout;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import omnet.object.client.Pdepthchart;

import omni.obj.client.MsgIdProc;
import omni.obj.client.MsgRes;
import omni.obj.client.PdepthChartRes;

public class ChartFrame extends javax.swing.JFrame {

    private PriceDepthChartPanel priceDepthChartPanel1;

    /**
     * The panel must exist before it is added to the content pane, and ReadFile runs last so
     * messages only arrive once the layout is packed.
     */
    public ChartFrame() {
    	priceDepthChartPanel1 = new PriceDepthChartPanel();
        initComponents();
        this.getContentPane().add(priceDepthChartPanel1, BorderLayout.CENTER);
        pack();
        ReadFile();
    }
    
    /**
     * The reader thread holds this lock while it replays messages, and readFileSignal is the
     * condition it waits on between them.
     */
    private Lock readFileLock = new ReentrantLock();
    private Condition readFileSignal = readFileLock.newCondition();
    /**
     * Reads serialized Message objects on a background thread, one at a time. After each one it
     * awaits readFileSignal, so the next read waits for a signal on that condition, or a second.
     */
    private void ReadFile() {
    	new Thread() {
    		@Override
			public void run() {
    			ObjectInputStream ois = null;
    			// The lock is taken here and again below, and ReentrantLock counts both holds. The
    			// inner finally releases one and the unlock after the catch releases the other.
    			ChartFrame.this.readFileLock.lock();
    			try {
    				// The input path is fixed, and the loop only ends when readObject or the cast
    				// throws, for example at end of file.
    				ois = new ObjectInputStream(new FileInputStream("c:\\PL1.obj"));
    				ChartFrame.this.readFileLock.lock();
    				try {
    					while(true){
    						ChartFrame.this.handle((Message) ois.readObject());
	    					ChartFrame.this.readFileSignal.await(1, TimeUnit.SECONDS);
    					}
    				}
    				finally {
    					ChartFrame.this.readFileLock.unlock();
    				}
    			}
    			catch (Exception e) {
    				e.printStackTrace();
    				try {
    					ois.close();
    				}
    				catch (Exception e2) {
					} 
    			}
    			ChartFrame.this.readFileLock.unlock();
    		}
    	}.start();
    }
    
    /**
     * Decodes the raw message bytes into a MsgRes subclass.
     */
    private MsgIdProc msgIdProc = new MsgIdProc();
    
	/**
	 * Processes the message on the calling thread, here the reader thread. Null messages are
	 * ignored.
	 */
	public void handle(Message msg) {
        if (msg != null) {
            switch (msg.type) {
                // these message types carry nothing to process
                case -1:
                case Message.PROFILE:
                case 13:
                    break;
                default: 
                	try {
						// details must be a byte array. A cast or decode failure is caught below,
						// logged, and the message is then dropped.
						byte[] data = (byte[]) msg.details;
	                    MsgRes msgRes = (MsgRes) msgIdProc.readExternal(data);
	                    if (msgRes != null) {
	                        if (msgRes instanceof PdepthChartRes) {
	                        	System.out.println("==========> Received Price Depth Response");
	                            PdepthChartRes pdepthChartRes = (PdepthChartRes) msgRes;
	                            // Status 0 means success, and only then is the chart data passed
	                            // to the panel. Any other status is logged using its text from
	                            // STATUS.getDesc.
	                            if (pdepthChartRes.getStatus() == 0) {
	                            	Pdepthchart pchart = pdepthChartRes.getPdepthchart();
	                            	priceDepthChartPanel1.set(pchart);
	                            }
	                            else {
	                                RKDebug.warning(null, omni.obj.client.STATUS.getDesc(pdepthChartRes.getStatus()));
	                            }
	                        }
	                    }
					} catch (NullPointerException e) {
						RKDebug.exception(e);
					} catch (Exception e) {
						RKDebug.exception(e);
					}
                	break;
            }//end switch
        }// end if
	}
    

    private void initComponents() {

        // Closing this window ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built on the event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new ChartFrame().setVisible(true);
            }
        });
    }

}
