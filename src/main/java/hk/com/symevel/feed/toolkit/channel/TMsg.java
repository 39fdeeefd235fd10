/*
 * One queued write for DataChannelBuff: id, priority and message, passed unchanged to the wrapped
 * channel.
 */
package hk.com.symevel.feed.toolkit.channel;

class TMsg {

	public int id = 0;

	public Object priority = null;

	public Object message = null;

	public TMsg(int m_id, Object m_priority, Object m_message) {
		id = m_id;
		priority = m_priority;
		message = m_message;
	}
}
