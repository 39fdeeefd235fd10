/*
 * Wraps another Channel. Every write overload ends in writeObject(id, priority, message), which
 * passes to the wrapped channel only while isActivate is true. close clears that flag before
 * closing the wrapped channel, so later writes return quietly. activate sends each value of
 * initalObjHash with id 0 and priority 1.
 */
package hk.com.symevel.feed.toolkit.channel;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public abstract class DataChannel implements Channel {

  protected Hashtable shareObjHash = null;

  protected Hashtable initalObjHash = null;

  protected boolean isActivate = true;

  protected Channel channel = null;

  protected UserInfo userInfo = null;

  public DataChannel(Channel m_channel, Hashtable m_shareObjHash, Hashtable m_initalObjHash) {
    shareObjHash = m_shareObjHash;
    initalObjHash = m_initalObjHash;
    
    channel = m_channel;
    // Read once, so m_channel must be non-null, and a later replacement of the wrapped channel's
    // UserInfo is not seen.
    userInfo = m_channel.getUserInfo();
  }

  public synchronized void activate() {
    try {
      // An IOException stops the remaining initial objects and is not passed to the caller.
      writeDefaultObject();
    } catch (IOException e) {
    }
  }

  private synchronized void writeDefaultObject() throws IOException {
    if (!isActivate) {
      return;
    }
    if (initalObjHash != null) {
      for (Iterator iter = initalObjHash.values().iterator(); iter.hasNext();) {
        writeObject(0, new Integer(1), iter.next());
      }
    }
  }

  public synchronized void writeObject(int m_id, Object m_priority, Object m_message) throws IOException {
    if (!isActivate) {
      return;
    }
    channel.writeObject(m_id, m_priority, m_message);
  }

  public synchronized void writeObject(int m_id, Object message) throws IOException {
    if (!isActivate) {
      return;
    }
    writeObject(m_id, null, message);
  }

  public synchronized void writeObject(Object message) throws IOException {
    if (!isActivate) {
      return;
    }
    writeObject(0, null, message);
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public boolean isActivate() {
    return isActivate;
  }

  public void close() throws IOException {
    isActivate = false;
    channel.close();
  }

  public abstract void readObject(Object object);
  
  public abstract void addEventListener(Channel channel);

}
