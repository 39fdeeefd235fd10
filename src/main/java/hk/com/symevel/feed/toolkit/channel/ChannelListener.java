/*
 * Callback that takes one inbound message through readObject.
 */
package hk.com.symevel.feed.toolkit.channel;

public interface ChannelListener {
	
	public void readObject(Object message);
	
}
