/*
 * Holds one process-wide KeepAlive, which can be tied to a login Handler, and a map from caller
 * keys to monitor ids. inital or a setHandler overload must run first. They stop any earlier
 * KeepAlive and create a new one; inital and the two-argument setHandler also stop myHandler.
 * setKeepAlive registers a monitor with KeepAlive and records it under a key, and then sendRunning
 * and sendError report by that key. getKeepAlive registers an id with no key and returns the
 * shared instance.
 */
package hk.com.symevel.feed.toolkit.channel;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.Handler;

import java.util.HashMap;

import monitor.KeepAlive;

public class MonitorFactory {
  private static KeepAlive keepAlive = null;

  private static Handler myHandler = null;
  
  private static HashMap monitorHash = new HashMap();

  /**
   * Replaces keepAlive, stopping the previous instance first.
   */
  public static void setHandler(short serverType, int periodCheck, Handler monHandler) {
    if (keepAlive != null) {
      keepAlive.keepAliveStop();
    }
    keepAlive = new KeepAlive(serverType, periodCheck, monHandler);
  }
  
  public static KeepAlive getKeepAlive(int processId,String msg,int periodSend) throws Exception {
    if (keepAlive == null)
      throw new Exception("KeepAlive is not be initialization");
    keepAlive.add(processId, msg, periodSend);
    return keepAlive;
  }
  
  public static void setHandler(short serverType, int periodCheck) {
    if (keepAlive != null) {
      keepAlive.keepAliveStop();
    }
    if (myHandler != null) {
      myHandler.handleStop();
    }
    keepAlive = new KeepAlive(serverType, periodCheck, null);
  }
  
  public synchronized static void setKeepAlive(String key, int monId,String title, int heartBeatPeriod) throws Exception {
    if (keepAlive == null)
      throw new Exception("KeepAlive is not be initialization");
    keepAlive.add(monId, title, heartBeatPeriod);
    MonItem monItem = new MonItem();
    monItem.key = key;
    monItem.monId=monId;
    monItem.title=title;
    monItem.heartbeatperiod=heartBeatPeriod;
    // A repeated key replaces its earlier MonItem; keepAlive.add has still been called with the
    // new monId.
    monitorHash.put(monItem.key,monItem);
  }

  public synchronized static void sendRunning(String key) throws Exception {
    MonItem item=(MonItem)monitorHash.get(key);
    if (item==null)
      throw new Exception("KeepAlive not exist MonItem for key : "+key);
    // keepAlive cannot be null here: an item only exists once setKeepAlive has passed its check,
    // and keepAlive is never set back to null.
    keepAlive.running(item.monId);
  }
  
  public synchronized static void sendError(String key,String errorMsg) throws Exception {
    MonItem item=(MonItem)monitorHash.get(key);
    if (item==null)
      throw new Exception("KeepAlive not exist MonItem for key : "+key);
    keepAlive.error(item.monId, errorMsg);
  }
  
  public static void inital(short server, String host, int port, String user, String password, int periodCheck) {
    if (myHandler != null) {
      myHandler.handleStop();
    }
    // monitorHash is not cleared, so keys registered earlier still send their monIds to the new
    // KeepAlive.
    if (keepAlive != null) {
      keepAlive.keepAliveStop();
    }
    if (host != null) {
      // The handler ignores every incoming message. It exists only as the link given to KeepAlive
      // and is connected and started before KeepAlive receives it.
      myHandler = new Handler(host, port, user, password, 0, 5, false) {
        public void handle(Message msg) {
        }
      };
      myHandler.connect();
      myHandler.start();
      keepAlive = new KeepAlive(server, periodCheck, myHandler);
    } else {
      keepAlive = new KeepAlive(server, periodCheck, null);
    }
  }
  
  
  public static void main(String[] args) {
    try {
      // Demo: three monitors keyed by process name, each reported as running once a second without
      // end.
      MonitorFactory.inital((short)8, System.getProperty("agent.host", "203.0.113.10"),9210, "", "", 10);
      MonitorFactory.setKeepAlive("PROCESS_A_DATA", 505, "Process A", 20);
      MonitorFactory.setKeepAlive("PROCESS_B_DATA", 506, "Process B", 20);
      MonitorFactory.setKeepAlive("PROCESS_C_DATA", 507, "Process C", 20);
      int count=1;
      while (true) {
        MonitorFactory.sendRunning("PROCESS_A_DATA");
        MonitorFactory.sendRunning("PROCESS_B_DATA");
        MonitorFactory.sendRunning("PROCESS_C_DATA");
        if ((count%10)==0) {
        }
        try {
          Thread.sleep(1000);
          count++;
        } catch (Exception ex) {
          
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
