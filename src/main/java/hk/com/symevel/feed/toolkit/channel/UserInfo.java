/*
 * Carries a user's name, head, sequence and key. ChannelVector and DataChannelBuff use the key in
 * log lines, and toString prints every field except serviceHash and counts.
 */
package hk.com.symevel.feed.toolkit.channel;

import java.util.Hashtable;

public class UserInfo {

  public String uname = "";

  public int head = 0;

  public int sequence = 0;

  public static int counts = 0;

  public String key = "";

  public Hashtable serviceHash = new Hashtable();

  public UserInfo() {
  }

  public UserInfo(String m_key) {
    this.key = m_key;
  }

  public String toString() {
    return "uname=" + uname + ", head=" + head + ", sequence=" + sequence + ", key=" + key;
  }
}
