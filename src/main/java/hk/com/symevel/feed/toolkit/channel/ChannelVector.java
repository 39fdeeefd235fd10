package hk.com.symevel.feed.toolkit.channel;

import hk.com.symevel.feed.toolkit.RKDebug;

import java.util.Vector;

public class ChannelVector extends Vector {

  /**
   * A channel already in the list is ignored, so each channel receives a broadcast only once.
   */
  public void join(Channel alr) {
    if (!super.contains(alr)) {
      super.add(alr);
    }
  }

  public void leave(Channel alr) {
    super.remove(alr);
  }

  public synchronized void writeBroadcast(Object m_message) {
    // Id 0 and a null priority are the defaults here.
    writeBroadcast(0, null, m_message);
  }

  public synchronized void writeBroadcast(int m_id, Object m_message) {
    writeBroadcast(m_id, null, m_message);
  }

  public synchronized void writeBroadcast(int m_id, Object priority, Object m_message) {
    for (int i = 0; i < super.size(); i++) {
      Channel alr = (Channel) super.get(i);
      try {
        if (alr.isActivate()) {
          alr.writeObject(m_id, priority, m_message);
        } else {
          // inactive channels are dropped; the next element shifts into slot i
          super.removeElementAt(i);
          i--;
          RKDebug.debug(this, alr.getUserInfo().key + " removed");
        }
      } catch (Exception e) {
        // A channel that fails to write is dropped too; the channels after it still get the
        // message.
        e.printStackTrace();
        super.removeElementAt(i);
        i--;
      }
    }
  }
}
