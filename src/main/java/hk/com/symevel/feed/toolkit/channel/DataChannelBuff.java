/*
 * Puts a bounded queue between writers and the wrapped channel. writeObject only enqueues a TMsg,
 * and the thread started by activate takes each one out and sends it through DataChannel's
 * forwarding write. Inbound objects go the other way, from the wrapped channel to the listener set
 * by addEventListener. close empties the queue, clears isActivate and interrupts the drain thread,
 * so queued messages are only delivered between activate and close.
 */
package hk.com.symevel.feed.toolkit.channel;

import hk.com.symevel.feed.toolkit.RKDebug;
import hk.com.symevel.feed.toolkit.pool.ObjectFIFO;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

public class DataChannelBuff extends DataChannel {

  private ObjectFIFO fifo = null;

  /**
   * This field shadows DataChannel.channel. Writes go to the parent's wrapped channel, while this
   * one is the listener set by addEventListener, used by readObject.
   */
  private Channel channel = null;

  private Thread thd = null;

  public DataChannelBuff(Channel m_channel, Hashtable m_shareObjHash, Hashtable m_initalObjHash, int bufferSize) throws IOException {
    super(m_channel, m_shareObjHash, m_initalObjHash);

    fifo = new ObjectFIFO(bufferSize);

    // Only this constructor registers with the wrapped channel; with the two-argument one, inbound
    // objects arrive only if the caller wires the listener.
    m_channel.addEventListener(this);
  }

  public DataChannelBuff(Channel m_channel, int bufferSize) throws IOException {
    super(m_channel, null, null);
    fifo = new ObjectFIFO(bufferSize);
  }

  public void addEventListener(Channel m_channel) {
    this.channel = m_channel;
  }

  public void readObject(Object message) {
    this.channel.readObject(message);
  }

  public synchronized void activate() {
    // Initial objects are queued before the drain thread starts, behind anything written earlier.
    writeDefaultObject();
    if (!isActivate) {
      return;
    }
    // drains queued messages to the underlying channel until closed
    thd = new Thread(new Runnable() {
      public void run() {
        while (isActivate) {
          try {
            TMsg tmsg = (TMsg) fifo.remove();
            DataChannelBuff.super.writeObject(tmsg.id, tmsg.priority, tmsg.message);
          } catch (InterruptedException e) {
            // close() ends the wait; isActivate is cleared, so the loop ends.
          } catch (Exception e) {
            // Any other exception, such as a failed write, closes this channel, which clears
            // isActivate and ends the loop.
            try {
              close();
            } catch (Exception e1) {
              e1.printStackTrace(System.out);
            }
          }
          Thread.yield();
        }
      }
    });
    thd.start();
  }

  private synchronized void writeDefaultObject() {
    if (!isActivate) {
      return;
    }
    if (initalObjHash != null) {
      for (Iterator iter = initalObjHash.values().iterator(); iter.hasNext();) {
        writeObject(0, new Integer(1), iter.next());
      }
    }
  }

  public void writeObject(int m_id, Object m_priority, Object m_message) {
    if (!isActivate) {
      return;
    }
    try {
      // When the queue reports full, every pending message is discarded and a warning is logged,
      // and the new message is still added.
      if (fifo.isFull()) {
        fifo.removeAll();
        String str = "[" + getUserInfo().key + "] queue full";
        RKDebug.warning(null, str);
      }
      TMsg tmsg = new TMsg(m_id, m_priority, m_message);
      fifo.add(tmsg);
    } catch (Exception e) {
    }
  }

  public void writeObject(Object message) {
    // Unlike in DataChannel, the shorter overloads here default priority to Integer 1, not null.
    writeObject(0, new Integer(1), message);
  }

  public void writeObject(int m_id, Object message) {
    writeObject(m_id, new Integer(1), message);
  }

  public void close() throws IOException {
    try {
      fifo.removeAll();
    }catch (Exception e) {}
    super.close();
    if (thd != null) {
      thd.interrupt();
    }
  }

}
